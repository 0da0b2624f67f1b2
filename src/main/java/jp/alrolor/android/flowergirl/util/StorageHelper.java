/*
 * Finds a folder on external storage, preferring a card listed in the system mount table, and uses
 * it to save PNG pictures and to read and write the save file. When storage is not mounted or no
 * save folder can be set up, the save file methods fall back to SaveFileStore's internal file.
 * savePicture, loadSaveData and writeSaveData each run the same search. It reads candidate mount
 * points, drops any missing from /proc/mounts or equal to non-removable built-in storage, then
 * takes the first one left or the default external directory. fileStore is static and is set by
 * the constructor, so a StorageHelper must exist before any fallback runs.
 */
package jp.alrolor.android.flowergirl.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

public class StorageHelper extends ContextWrapper {
	private static final String TAG = StorageHelper.class.getSimpleName();
	/**
	 * Replaced on each constructor call and null before the first one. The fallback paths in
	 * loadSaveData and writeSaveData dereference it.
	 */
	static SaveFileStore fileStore;
	
	public StorageHelper(Context context) {
		super(context);
		fileStore = new SaveFileStore(this, context);
	}
	
	/**
	 * Adds 126, writes the result in octal, reads those digits as decimal, adds 122, reverses the
	 * decimal digits and returns the result in lowercase hex. For 0: 126 becomes "176",
	 * 176+122=298, reversed 892, giving "37c". An octal string too long for an int throws
	 * NumberFormatException.
	 */
	public static String encodeValue(int num) {
		int result1 = 0;
		
		result1 = Integer.valueOf(Integer.toOctalString(num + 126)) + 122;
		
		return Integer.toHexString(Integer.valueOf(new StringBuffer(String.valueOf(result1)).reverse().toString()));
	}
	
	/**
	 * Runs encodeValue backwards: "37c" parses to 892, reversed 298, minus 122 is 176, read as
	 * octal 126, minus 126 gives "0". It returns a decimal string, which callers parse again.
	 */
	static String decodeValue(String str) {
		int result1 = 0, result2 = 0;
		
		result1 = Integer.parseInt(str, 16);
		result2 = Integer.valueOf(new StringBuffer(String.valueOf(result1)).reverse().toString()) - 122;
		
		return String.valueOf(Integer.parseInt(String.valueOf(result2), 8) - 126);
	}
	
	/**
	 * Saves bmp as a PNG named from the current time under FlowerGirl/Picture, then registers it
	 * with the media store so gallery apps list it. Returns the full path, or null when no folder
	 * can be set up or the write fails.
	 */
	public static String savePicture (Context context, Bitmap bmp) {
		String state = Environment.getExternalStorageState();
		List<String> dirs = getStorageDirs();
		File fileSave = null;
		
		//sdcardの一覧が取れない場合は標準の外部ストレージに保存
		//フォルダを作成
		if( dirs == null ) {
			File dir = Environment.getExternalStorageDirectory();
			File fileFlower = new File(dir.getAbsolutePath() + "/FlowerGirl");
			// mkdir returns false both when the folder already exists and when it cannot be made.
			// exists() tells these cases apart, and only the second aborts.
			if( fileFlower.mkdir() == false ) {
				if( fileFlower.exists() == true ) {
					fileSave = new File(dir.getAbsolutePath() + "/FlowerGirl/Picture");
				} else {
					return null;
				}
			} else {
				fileSave = new File(dir.getAbsolutePath() + "/FlowerGirl/Picture");
			}
			// A false result here is only logged; if the folder truly could not be made, the
			// FileOutputStream below fails and the method returns null.
			if( fileSave.mkdir() == false ) {
				Log.e(TAG, "既に存在するか作成失敗");
			}
		} else {
			try {
				//マウントされていないパスをある程度除く
				int i = 0;
				// After a removal, i-- then i++ leaves the index on the element that shifted into
				// the freed slot, so no entry is skipped.
				while(i < dirs.size()) {
					if( isMountedPath(dirs.get(i)) == false ) {
						dirs.remove(i--);
					}
					i++;
				}
				// isExternalStorageRemovable exists from API level 9, which is why SDK_INT must be
				// above 8.
				if( state.equalsIgnoreCase(Environment.MEDIA_MOUNTED) == true && Build.VERSION.SDK_INT > 8 ) {
					//取り外しできない外部ストレージのパスは候補から除く
					if( Environment.isExternalStorageRemovable() == false ) {
						// remove(Object) drops only an entry that exactly equals the default
						// external storage path.
						dirs.remove(Environment.getExternalStorageDirectory().getPath());
					}
					Log.i(TAG, "SDCard succeeded in opening. ");
				} else {
		        	Log.i("TAG", "SDCard can`t open");
		        }
				//sdcardの個数
				int cnt = 0;
				// The loop leaves cnt equal to dirs.size().
				for(i = 0; i < dirs.size(); i++) {
					cnt++;
				}
				File fileFlower;
				if( cnt == 0 ) {
					File dir = Environment.getExternalStorageDirectory();
					fileFlower = new File(dir.getAbsolutePath() + "/FlowerGirl");
				} else {
					fileFlower = new File(dirs.get(0) + "/FlowerGirl");
				}
				//フォルダを作成
				if( fileFlower.mkdir() == false ) {
					if( fileFlower.exists() == true ) {
						fileSave = new File(fileFlower.getAbsolutePath() + "/Picture");
					} else {
						// Retries with the card root. When cnt was 0, dirs is empty, so get(0)
						// throws IndexOutOfBoundsException and the catch below returns null.
						fileFlower = new File(dirs.get(0));
						fileFlower.mkdir();
						if( fileFlower.exists() == true ) {
							fileSave = new File(fileFlower.getAbsolutePath() + "/Picture");
						} else {
							return null;
						}
					}
				} else {
					fileSave = new File(fileFlower.getAbsolutePath() + "/Picture");
				}
			} catch(IndexOutOfBoundsException e) {
				Log.e(TAG, "IndexOutOfBoundsException");
				return null;
			}
			if( fileSave.mkdir() == false ) {
				Log.e(TAG, "既に存在するか作成失敗");
			}
		}
		
		FileOutputStream fos = null;
		//日付け複数枚
		Date date = new Date();
		// The name has one-second resolution, so two saves within the same second get the same
		// path and the later one overwrites the earlier.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String dateStr = sdf.format(date);
		dateStr += ".png";
		//保存するパス･ファイル名
		String pathName = fileSave.getAbsolutePath() + "/" + dateStr;
		try{
			fos = new FileOutputStream(pathName);
			// PNG is lossless, so the quality value 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch(FileNotFoundException e){
			Log.e(TAG, " == ERROR CODE == FileNotFoundException  ");
			return null;
		} catch (IllegalStateException e) {
			Log.e(TAG, " == ERROR CODE == IllegalStateException  ");
			return null;
		} catch (IOException e) {
			Log.e(TAG, " == ERROR CODE == IOException ");
			try {
				fos.close();
			} catch (IOException e2) {
			}
			return null;
		}
		//ギャラリーに登録
		ContentValues cv = new ContentValues();
		ContentResolver cr = context.getContentResolver();
		cv.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		cv.put(MediaStore.Images.Media.TITLE, dateStr);
		// DATA holds the absolute file path that the media store entry points to.
		cv.put(MediaStore.Images.Media.DATA, pathName);
		cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
		return pathName;
	}
	
	/**
	 * Reads the save pairs from FlowerGirl/Save/hanamaru.flo on external storage, or from the
	 * internal file when storage is not mounted or the card search fails. Unlike the internal
	 * reader, a missing external file or an unreadable line propagates to the caller instead of
	 * yielding an empty list.
	 */
	public static ArrayList loadSaveData () throws IOException {
		String state = Environment.getExternalStorageState();
		File fileSave = null;
		ArrayList saveDatas = new ArrayList();
		
		if( state.equals(Environment.MEDIA_MOUNTED) ) {
			List<String> dirs = getStorageDirs();
			//sdcardの一覧が取れない場合は標準の外部ストレージに保存
			//フォルダを作成
			if( dirs == null ) {
				File dir = Environment.getExternalStorageDirectory();
				File fileFlower = new File(dir.getAbsolutePath() + "/FlowerGirl");
				// In this branch the Save path is used whether or not FlowerGirl could be created,
				// and a second mkdir is tried first.
				if( fileFlower.mkdir() == false ) {
					if( fileFlower.exists() == false ) {
						fileFlower.mkdir();
					}
					fileSave = new File(dir.getAbsolutePath() + "/FlowerGirl/Save");
				} else {
					fileSave = new File(dir.getAbsolutePath() + "/FlowerGirl/Save");
				}
				if( fileSave.mkdir() == false ) {
					Log.e(TAG, "既に存在するか作成失敗");
				}
			} else {
				try {
					//マウントされていないパスをある程度除く
					int i = 0;
					while(i < dirs.size()) {
						if( isMountedPath(dirs.get(i)) == false ) {
							dirs.remove(i--);
						}
						i++;
					}
					if( state.equalsIgnoreCase(Environment.MEDIA_MOUNTED) == true && Build.VERSION.SDK_INT > 8 ) {
						//取り外しできない外部ストレージのパスは候補から除く
						if( Environment.isExternalStorageRemovable() == false ) {
							dirs.remove(Environment.getExternalStorageDirectory().getPath());
						}
						Log.i(TAG, "SDCard succeeded in opening. ");
		        	} else {
			        	Log.i("TAG", "SDCard can`t open");
			        }
					//sdcardの個数
					int cnt = 0;
					for(i = 0; i < dirs.size(); i++) {
						cnt++;
					}
					File fileFlower;
					if( cnt == 0 ) {
						File dir = Environment.getExternalStorageDirectory();
						fileFlower = new File(dir.getAbsolutePath() + "/FlowerGirl");
					} else {
						fileFlower = new File(dirs.get(0) + "/FlowerGirl");
					}
					//フォルダを作成
					if( fileFlower.mkdir() == false ) {
						if( fileFlower.exists() == false ) {
							fileFlower = new File(dirs.get(0));
							fileFlower.mkdir();
						}
						fileSave = new File(fileFlower.getAbsolutePath() + "/Save");
					} else {
						fileSave = new File(fileFlower.getAbsolutePath() + "/Save");
					}
				} catch(IndexOutOfBoundsException e) {
					return fileStore.loadFromFile();
				}
				// Falls back to the internal file only when the Save folder was neither created
				// nor already present.
				if( fileSave.mkdir() == false ) {
					Log.e(TAG, "既に存在するか作成失敗");
					if( fileSave.exists() == false ) {
						return fileStore.loadFromFile();
					}
				}
			}
			//保存するパス･ファイル名
			String pathName = fileSave.getAbsolutePath() + "/" + "hanamaru.flo";
			// Lines use the same "/"-separated encoded format that SaveFileStore.loadFromFile
			// parses.
			FileInputStream input = new FileInputStream(pathName);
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
			reader.close();
			inputReader.close();
			input.close();
		} else {
			saveDatas = fileStore.loadFromFile();
		}
		return saveDatas;
	}
	
	/**
	 * Writes data to FlowerGirl/Save/hanamaru.flo on external storage using the same folder search
	 * as loadSaveData. It uses the internal file when storage is not mounted, when the search
	 * throws, or when the Save folder cannot be made. The context parameter is not read.
	 */
	public static void writeSaveData (Context context, String data) {
		String state = Environment.getExternalStorageState();
		File fileSave = null;
		List<String> dirs = getStorageDirs();
		
		if( state.equals(Environment.MEDIA_MOUNTED) ) {
			//sdcardの一覧が取れない場合は標準の外部ストレージに保存
			//フォルダを作成
			if( dirs == null ) {
				File dir = Environment.getExternalStorageDirectory();
				File fileFlower = new File(dir.getAbsolutePath() + "/FlowerGirl");
				if( fileFlower.mkdir() == false ) {
					if( fileFlower.exists() == false ) {
						fileFlower.mkdir();
					}
					fileSave = new File(dir.getAbsolutePath() + "/FlowerGirl/Save");
				} else {
					fileSave = new File(dir.getAbsolutePath() + "/FlowerGirl/Save");
				}
				if( fileSave.mkdir() == false ) {
					Log.e(TAG, "既に存在するか作成失敗");
				}
			} else {
				try {
					//マウントされていないパスをある程度除く
					int i = 0;
					while(i < dirs.size()) {
						if( isMountedPath(dirs.get(i)) == false ) {
							dirs.remove(i--);
						}
						i++;
					}
					if( state.equalsIgnoreCase(Environment.MEDIA_MOUNTED) == true && Build.VERSION.SDK_INT > 8 ) {
						//取り外しできない外部ストレージのパスは候補から除く
						if( Environment.isExternalStorageRemovable() == false ) {
							dirs.remove(Environment.getExternalStorageDirectory().getPath());
						}
						Log.i(TAG, "SDCard succeeded in opening. ");
		        	} else {
			        	Log.i("TAG", "SDCard can`t open");
			        }
					//sdcardの個数
					int cnt = 0;
					for(i = 0; i < dirs.size(); i++) {
						cnt++;
					}
					File fileFlower;
					if( cnt == 0 ) {
						File dir = Environment.getExternalStorageDirectory();
						fileFlower = new File(dir.getAbsolutePath() + "/FlowerGirl");
					} else {
						fileFlower = new File(dirs.get(0) + "/FlowerGirl");
					}
					//フォルダを作成
					if( fileFlower.mkdir() == false ) {
						if( fileFlower.exists() == false ) {
							fileFlower = new File(dirs.get(0));
							fileFlower.mkdir();
						}
						fileSave = new File(fileFlower.getAbsolutePath() + "/Save");
					} else {
						fileSave = new File(fileFlower.getAbsolutePath() + "/Save");
					}
				} catch(IndexOutOfBoundsException e) {
					fileStore.saveToFile(data);
					return;
				}
				if( fileSave.mkdir() == false ) {
					Log.e(TAG, "既に存在するか作成失敗");
					if( fileSave.exists() == false ) {
						fileStore.saveToFile(data);
						return;
					}
				}
			}
			//保存するパス･ファイル名
			String pathName = fileSave.getAbsolutePath() + "/" + "hanamaru.flo";
			OutputStreamWriter outputStream = null;
			try{
				// FileOutputStream truncates the file, so data replaces the whole save.
				outputStream = new OutputStreamWriter(new FileOutputStream(pathName));
				outputStream.write(data.toString(), 0 ,data.length());
				outputStream.close();
			} catch (FileNotFoundException e) {
				// Failures after the folder step are only logged and do not fall back to the
				// internal file.
				Log.e(TAG, "FileNotFoundException");
				e.printStackTrace();
			} catch (IOException e) {
				Log.e(TAG, "IOException");
				e.printStackTrace();
				if( outputStream != null ) {
					try {
						outputStream.close();
					} catch (IOException e2) {
					}
				}
			}
		} else {
			fileStore.saveToFile(data);
		}
			
	}
	
	/**
	 * Counts a path as mounted when any line of /proc/mounts contains it as a substring, so
	 * "/mnt/sdcard" also matches a line for "/mnt/sdcard2". An unreadable /proc/mounts gives
	 * false.
	 */
	public static boolean isMountedPath(String path) {
		boolean result = false;
	
	    File mounts = new File("/proc/mounts");
		Scanner  fp = null;
		
	    try {
		    fp = new Scanner(new FileInputStream(mounts));
		    while( fp.hasNextLine() ) {
		    	final String currentLine = fp.nextLine();
		
		        if ( currentLine.contains(path) ) {
		            result = true;
		            break;
		        }
		    }
	    } catch (FileNotFoundException e) {
	    } finally {
			 if ( fp != null ) {
				 fp.close();
			 }
	    }
	
	    return result;
	}
	
	/**
	 * Collects the third field of each dev_mount or fuse_mount line in vold.fstab, without
	 * duplicates. For "dev_mount sdcard /mnt/sdcard auto" that field is "/mnt/sdcard". Returns
	 * null when the file does not exist, which callers treat as "use the default external
	 * directory", and an empty list when no line matches.
	 */
	private static List<String> getStorageDirs() {
		List<String> list = new ArrayList<String>();
		Scanner sc = null;

		try {
			sc = new Scanner(new FileInputStream(new File("/system/etc/vold.fstab")));
			String tmp = null;
			String[] temp;
			while( sc.hasNextLine() ) {
				tmp = sc.nextLine();
				if( tmp.startsWith("dev_mount") || tmp.startsWith("fuse_mount") ) {
					// Tabs become spaces before splitting, but a run of spaces yields empty fields
					// that shift the index. A matching line with fewer than three fields throws
					// ArrayIndexOutOfBoundsException.
					temp = tmp.replaceAll("\t", " ").split(" ");
					tmp = temp[2];
					if( list.contains(tmp) == false ) list.add(tmp);
				}
			}
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			if ( sc != null ) {
				sc.close();
			}
		}

		return list;
	}
	
}
