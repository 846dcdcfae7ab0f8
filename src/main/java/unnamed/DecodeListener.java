package unnamed;

/** Hears a GIF decoder: success false on a decode error; frame the frame just decoded (1 = first), -1 when done. */
public interface DecodeListener {
	void onDecodeResult(boolean success, int frame);
}
