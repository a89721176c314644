/*
 * Inserts copy the values into an in-memory list and return the URI with the new list size
 * appended; query lists every stored message.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for another app's provider, the TV's message centre (content://com.zalmevik.service.message/message):
 * a plain stand-in that keeps the inserted messages in memory and lists their titles and contents.
 */
public class MessageProvider extends ContentProvider {

	public static final String AUTHORITY = "com.zalmevik.service.message";

	final List<ContentValues> messages = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		messages.add(new ContentValues(values));
		return Uri.withAppendedPath(uri, String.valueOf(messages.size()));
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"message_title", "message_content", "launch_param"});
		for (ContentValues v : messages) {
			cursor.addRow(new Object[] {v.get("message_title"), v.get("message_content"), v.get("launch_param")});
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
