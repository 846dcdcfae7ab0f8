package unnamed;

/** The first list position of each initial letter of a sorted list. */
public final class SectionIndex {
	private final char[] letters;
	private final int[] positions;
	private int count;

	public SectionIndex(int capacity) {
		letters = new char[capacity];
		positions = new int[capacity];
	}

	/** Records the letter's first position; a letter seen before, or a full index, is skipped. */
	void add(char letter, int position) {
		if (count < letters.length && positionOf(letter) == -1) {
			letters[count] = letter;
			positions[count] = position;
			count++;
		}
	}

	/** The first position of the letter, or -1. */
	int positionOf(char letter) {
		for (int i = 0; i < count; i++) {
			if (letters[i] == letter) {
				return positions[i];
			}
		}
		return -1;
	}

	/** The letter of the section that holds the position, or 0. */
	char letterAt(int position) {
		char letter = 0;
		for (int i = 0; i < count && positions[i] <= position; i++) {
			letter = letters[i];
		}
		return letter;
	}

	int size() {
		return count;
	}

	char letter(int index) {
		return letters[index];
	}

	public void release() {
		count = 0;
	}
}
