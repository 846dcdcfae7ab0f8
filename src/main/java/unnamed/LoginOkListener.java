/*
 * Dialog callback that, only on the ok event, marks the session logged in and tells the current
 * activity.
 */
package unnamed;

public final class LoginOkListener implements EventListener
{
	@Override
	public final void onDialogResult(EventCode code, AlertDialogBuilder dialog)
	{		
		if (code.equals(EventCode.ok))
		{
			SessionManager.init();
			
			SessionManager.setLoggedIn(true);
			
			AppContext.activity.onLoggedIn(true);
		}
	}
}
