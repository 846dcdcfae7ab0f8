package unnamed;

import java.io.File;

/**
 * Where downloaded images are kept: files/<owner>/<kind>/<name> in the app's storage.
 */
public class ImagePathUtils {

    /**
     * The last part of an image's address, or null when there is none.
     */
    public static String getFileName(String url) {
        if (StringUtil.isEmpty(url) || url.endsWith("/")) {
            return null;
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The file's path; null for no name, or, with mustExist, when the file is not there yet.
     */
    public static String getFilePath(ImageOwnerType owner, ImageKind kind, String name, boolean mustExist) {
        if (name == null) {
            return null;
        }
        File dir = new File(ManagerHub.appContext.getFilesDir(), owner.name() + "/" + kind.name());
        dir.mkdirs();
        File file = new File(dir, name);
        return mustExist && !file.exists() ? null : file.getPath();
    }
}
