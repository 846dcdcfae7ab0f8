package unnamed;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import java.io.InputStream;

/** The photo of a contact, read from the contacts provider; null when it has none. */
public final class AvatarLoader {
    public static Bitmap loadBitmap(long contactId) {
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
                ManagerHub.appContext.getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
