/*
 * Reads and writes the save file in the app's private internal storage. StorageHelper uses it when
 * external storage cannot be used. Each line holds two encoded integers separated by "/", which
 * StorageHelper.decodeValue turns back into numbers.
 */
package jp.alrolor.android.flowergirl.util;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

class SaveFileStore extends ContextWrapper {
	final StorageHelper helper;
	
	public SaveFileStore(StorageHelper helper, Context context) {
		super(context);
		this.helper = helper;
	}
	
	/**
	 * Returns Integer[2] pairs, one per line, in file order. A missing file or a read error is
	 * only printed, and the method returns whatever it read up to that point, possibly an empty
	 * list. A line without "/" or with a bad value throws, and that exception is not caught here.
	 */
	final ArrayList loadFromFile () {
		ArrayList saveDatas = new ArrayList();
		
		FileInputStream input = null;
		try {
			input = openFileInput("hanamaru.flo");
			InputStreamReader inputReader = new InputStreamReader(input, "UTF-8");
			BufferedReader reader = new BufferedReader(inputReader);
			String line;
			String[] writeString;
			int cnt = 0;
			while( (line = reader.readLine()) != null ){
				writeString = line.split("/");
				Integer[] writeData = new Integer[2];
				
				writeString[0] = StorageHelper.decodeValue(writeString[0]);
				writeString[1] = StorageHelper.decodeValue(writeString[1]);
				writeData[0] = Integer.valueOf(writeString[0]);
				writeData[1] = Integer.valueOf(writeString[1]);
				
				saveDatas.add(writeData);
				cnt++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return saveDatas;
	}
	/**
	 * MODE_PRIVATE truncates the file, so data replaces all earlier content. The caller must
	 * already have encoded data into the line format loadFromFile parses, and close() flushes the
	 * writer.
	 */
	final void saveToFile(String data) {
		try {
			FileOutputStream output = openFileOutput("hanamaru.flo", Context.MODE_PRIVATE);
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, "UTF-8"));
			
			writer.write(data.toString(), 0, data.length());
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
