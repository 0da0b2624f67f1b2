/*
 * Stand-in for the gallery (MediaStore) of a device this app targets (API 19), which takes a
 * picture by its file path; Robolectric's own media provider refuses that insert (see README,
 * "Stand-ins"). A run that tweets registers it for MediaStore.AUTHORITY; it keeps each picture's
 * values as they were inserted.
 */
package standin.gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class LegacyGallery extends ContentProvider {
    public final List<ContentValues> pictures = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        pictures.add(values);
        return ContentUris.withAppendedId(uri, pictures.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
