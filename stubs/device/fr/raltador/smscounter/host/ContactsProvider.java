package fr.raltador.smscounter.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Stand-in for the phone's contacts, which Robolectric lacks: phone rows (Phone.NUMBER,
 * Phone.DISPLAY_NAME) inserted at Phone.CONTENT_URI into an in-memory SQLite database, and
 * PhoneLookup.CONTENT_FILTER_URI queries, which give the display name of the number that ends the
 * URI.
 */
public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, " + Phone.NUMBER + " TEXT, "
                + Phone.DISPLAY_NAME + " TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI.toString())) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // PhoneLookup.DISPLAY_NAME and Phone.DISPLAY_NAME name the same column.
        return database.query("phones", projection, Phone.NUMBER + " = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!Phone.CONTENT_URI.equals(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return ContentUris.withAppendedId(uri, database.insert("phones", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
