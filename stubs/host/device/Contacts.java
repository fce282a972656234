/*
 * Stand-in for the phone's contacts app and its contacts provider. The picker (ACTION_PICK on the
 * contacts) answers with the first contact it holds, as the content Uri of that contact's phone row;
 * the provider answers a query on such a Uri with the row's name and number, as typed in.
 */
package device;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

public final class Contacts extends ContentProvider {
    /** The contacts on this phone: a name and a number each. */
    private static final String[][] PEOPLE = {{"Asha Verma", "+91 98765-43210"}, {"Helpline", "1912"}};

    static void install() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        device.Phone.answer(i -> Intent.ACTION_PICK.equals(i.getAction()) && i.getData() != null
                && ContactsContract.AUTHORITY.equals(i.getData().getAuthority()),
            i -> new device.Phone.Answer(Activity.RESULT_OK, new Intent().setData(row(1))));
    }

    /** The phone row of the n-th contact (from 1). */
    public static Uri row(int n) {
        return ContentUris.withAppendedId(Phone.CONTENT_URI, n);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(new String[] {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER});
        long id = ContentUris.parseId(uri);
        if (id >= 1 && id <= PEOPLE.length) {
            rows.addRow(new Object[] {id, PEOPLE[(int) id - 1][0], PEOPLE[(int) id - 1][1]});
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
