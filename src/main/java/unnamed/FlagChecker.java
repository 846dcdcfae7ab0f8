package unnamed;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Fetches an offer's image into its cache file (ImagePathUtils): 1 when it was stored, else 0.
 */
public class FlagChecker {
    public static int check(String url) {
        String path = ImagePathUtils.getFilePath(ImageOwnerType.USER, ImageKind.Image, ImagePathUtils.getFileName(url), false);
        if (path == null) {
            return 0;
        }
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return 1;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return 0;
        }
    }
}
