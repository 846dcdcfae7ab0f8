package unnamed;

/** Whose files a path is for. */
public enum ImageOwnerType {
	USER
}
