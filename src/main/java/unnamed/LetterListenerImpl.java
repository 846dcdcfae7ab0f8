package unnamed;

import com.dalnenor.voip.appUi.activity.util.CounrySelect;

public final class LetterListenerImpl implements LetterListener {
	final CounrySelect select;

	public LetterListenerImpl(CounrySelect select) {
		this.select = select;
	}

	public void onLetter(boolean down, String letter) {
		CounrySelect.selectLetter(select, down, letter);
	}
}
