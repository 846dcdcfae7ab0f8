package unnamed;

/**
 * Whose image a cached file is: names its folder (ImagePathUtils.getFilePath).
 */
public enum ImageOwnerType {
    USER
}
