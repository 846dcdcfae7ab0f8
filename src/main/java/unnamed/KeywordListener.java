package unnamed;

/**
 * Hears the contacts tab's letter panel.
 */
public interface KeywordListener {
    /** A finger is on the letter (touched true), or has left the panel from it (false). */
    void onLetterTouched(boolean touched, String letter);

    /** The finger was lifted over a name of the letter's group: row is that name's list row. */
    void onGroupItemPicked(String letter, int row);
}
