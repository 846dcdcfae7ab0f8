package unnamed;

import com.dalnenor.voip.appUi.activity.util.CounrySelect;

/** The code typed into the picker's input dialog is its result. */
public final class DialogOkListener implements EventListener {
	final CounrySelect select;

	public DialogOkListener(CounrySelect select) {
		this.select = select;
	}

	public void onDialogResult(EventCode code, AlertDialogBuilder dialog) {
		String input = select.inputField.getText().toString().trim();
		if (EventCode.ok.equals(code) && input.length() > 0) {
			CountryItemClickListener.finishWith(select, input, input);
		}
	}
}
