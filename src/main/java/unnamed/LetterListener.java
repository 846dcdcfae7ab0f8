package unnamed;

/** Hears the letter under the finger on a KeywordView; {@code down} while the finger is down. */
public interface LetterListener {
	void onLetter(boolean down, String letter);
}
