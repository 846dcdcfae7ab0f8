package unnamed;

/** When a GifView starts animating: while decoding, after showing the first frame as a cover, or once all are decoded. */
public enum DecodeMode {
	SYNC_DECODER, COVER, WAIT_FINISH
}
