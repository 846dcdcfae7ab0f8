package unnamed;

/** Hears a GIF decoder: reach_last false on a decode error; image_status the frame just decoded (1 = first), -1 when done. */
public interface DecodeListener {
	void onDecodeResult(boolean reach_last, int image_status);
}
