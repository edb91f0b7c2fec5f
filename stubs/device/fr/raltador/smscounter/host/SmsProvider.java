package fr.raltador.smscounter.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;

/**
 * Stand-in for the phone's SMS store, which Robolectric lacks: content://sms/inbox and
 * content://sms/sent, each a table of an in-memory SQLite database with the columns address, date
 * (epoch milliseconds) and body. Rows come through ContentResolver.insert; a query applies its
 * selection as given.
 */
public class SmsProvider extends ContentProvider {

    public static final String AUTHORITY = "sms";

    private static final String[] BOXES = {"inbox", "sent"};

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        for (String box : BOXES) {
            database.execSQL("CREATE TABLE " + box + " (_id INTEGER PRIMARY KEY, address TEXT, date INTEGER, body TEXT)");
        }
        return true;
    }

    private static String getBox(Uri uri) {
        String box = uri.getLastPathSegment();
        if (!Arrays.asList(BOXES).contains(box)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return box;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query(getBox(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, database.insert(getBox(uri), null, values));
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
