package unnamed;

import android.view.View;
import android.widget.EditText;

import com.dalnenor.packet.R;
import com.dalnenor.voip.widget.layout.PayTypeSelectList;

/**
 * A card panel's buttons: each clear button empties its input; submit (tag: the pay type's index)
 * shakes an input whose digits fall short, else pays with the card through the list's listener.
 */
public class PayTypeSubmitListener implements View.OnClickListener {
    final PayTypeSelectList list;
    final EditText numberEdit;
    final EditText passwordEdit;

    public PayTypeSubmitListener(PayTypeSelectList list, EditText numberEdit, EditText passwordEdit) {
        this.list = list;
        this.numberEdit = numberEdit;
        this.passwordEdit = passwordEdit;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widgetview_paymodel_item_num_input_chooseimg) {
            numberEdit.setText("");
        } else if (v.getId() == R.id.widgetview_paymodel_item_pwd_input_chooseimg) {
            passwordEdit.setText("");
        } else {
            PayType payType = list.getPayType((Integer) v.getTag());
            if (payType.cardNumber.replace("-", "").length() != payType.getNumberLength(false)) {
                list.shakeInput(numberEdit);
            } else if (payType.password.replace("-", "").length() != payType.getPasswordLength(false)) {
                list.shakeInput(passwordEdit);
            } else if (list.listener != null) {
                list.listener.onAction(1, payType);
            }
        }
    }
}
