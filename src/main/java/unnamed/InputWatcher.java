package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches one input of the pay type at index (its number, or its PIN when isPassword) and keeps
 * the input's label in tipView.
 */
public abstract class InputWatcher implements TextWatcher {
    public int index;
    public boolean isPassword;
    TextView tipView;

    public void setTipView(TextView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
