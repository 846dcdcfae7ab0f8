package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file; null when it is missing or not an image.
 */
public class BitmapLoader {
    public static Bitmap decode(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }
}
