/*
 * Keeps the password delete button in step with typing: any non-empty text shows it and empty text
 * hides it. Unlike PasswordFocusListener it neither trims nor looks at focus, so a field holding
 * only spaces still shows the button. Only onTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalnenor.voip.appUi.activity.UiLogin;

public final class PasswordTextWatcher implements TextWatcher
{
	final UiLogin login;

	public PasswordTextWatcher(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if ((s != null) && (!"".equals(s.toString()))) {
			UiLogin.getPasswordDeleteButton(this.login).setVisibility(View.VISIBLE);
		}
		else
			UiLogin.getPasswordDeleteButton(this.login).setVisibility(View.GONE);
	}
}
