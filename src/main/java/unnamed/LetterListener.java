package unnamed;

/** Hears the letter under the finger on a KeywordView; {@code top} while the finger is down. */
public interface LetterListener {
	void onLetter(boolean top, String letter);
}
