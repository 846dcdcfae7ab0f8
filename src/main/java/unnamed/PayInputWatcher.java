package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dalnenor.voip.widget.layout.PayTypeSelectList;

/**
 * Copies a card input into its pay type, refreshes the "typed/allowed" label and shows the
 * input's clear button while it holds text.
 */
public class PayInputWatcher extends InputWatcher {
    final PayTypeSelectList list;
    final EditText editText;
    final ImageButton clearButton;

    public PayInputWatcher(PayTypeSelectList list, EditText editText, ImageButton clearButton) {
        this.list = list;
        this.editText = editText;
        this.clearButton = clearButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        PayType payType = list.getPayType(index);
        if (isPassword) {
            payType.password = s.toString();
        } else {
            payType.cardNumber = s.toString();
        }
        PayTypeSelectList.setPayTypeLabel(tipView, payType, isPassword);
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
