package unnamed;

/** What kind of file a path is for. */
public enum ImageKind {
	Image
}
