package unnamed;

/**
 * What a cached image file is: names its sub-folder (ImagePathUtils.getFilePath).
 */
public enum ImageKind {
    Image
}
