/*
 * Handles the command chosen from a contact's call menu, using the contact fields captured at
 * construction. Actions 3, 4 and 5 build a call intent and open the call screen, 6 opens the
 * contact in the system UI, 10 opens the property screen, and 11 switches whether the caller
 * number is shown. The listener is always null because the only constructor sets it so, which
 * means the result callbacks are skipped. After the switch the command is cancelled for every
 * action except 10, but the branches of action 11 return before reaching that step.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evsafen.voip.widget.Call_ShowNumberStatus;

final class CallMenuAction implements CommandHandler {
	final String number;
	final String name;
	final String tag;
	final String photo;
	final Activity activity;
	final int callType;
	final String callerId;
	final Object owner;
	final Callback listener;

	CallMenuAction(Activity act, Object owner, String number, String name, String tag, String photo, int callType, String callerId) {
		this.activity = act;
		this.owner = owner;
		this.number = number;
		this.name = name;
		this.tag = tag;
		this.photo = photo;
		this.callType = callType;
		this.callerId = callerId;
		this.listener = null;
	}

	@Override
	public final void onCallAction(int action, Cancellable cancel, Object object, Object extra) {
		switch (action) {
		case 4:
		case 5:
		case 3: {
			Intent intent = null;

			// The connect state is reduced to two values, so the intent receives either 1 or -1
			// and never any other code.
			int connectState = ActionUtil.getConnectState(cancel);
			if (connectState != 1) {
				connectState = -1;
			}

			switch (action) {
			case 4: {
				intent = IntentFactory.createCallIntent(number, name, tag, photo, callType, callerId, connectState);

				Navigator.open(Target.ACallMain, activity, intent);
				break;
			}
			case 3: {
				// Actions 3 and 5 open the call screen only if the permission check for the
				// owner's class passes. The mode flag is false for 3 and true for 5. If the check
				// fails, nothing opens, yet the command is still cancelled at the end.
				if (PermissionUtil.check(activity, owner.getClass())) {
					intent = IntentFactory.createCallIntentWithMode(number, name, tag, photo, false, callType, callerId, connectState);

					Navigator.open(Target.ACallMain, activity, intent);
				}
				break;
			}
			case 5: {
				if (PermissionUtil.check(activity, owner.getClass())) {
					intent = IntentFactory.createCallIntentWithMode(number, name, tag, photo, true, callType, callerId, connectState);

					Navigator.open(Target.ACallMain, activity, intent);
				}
				break;
			}
			default: {
				break;
			}
			}
			if (listener != null) {
				listener.onResult(0, null);
			}
			break;
		}
		case 6: {
			SystemUi.openContact(activity, name);
			if (listener != null) {
				listener.onResult(0, null);
			}
			break;
		}
		case 10: {
			Intent intent = IntentFactory.createPropertyIntent();
			Navigator.open(Target.AProperty, activity, intent);

			break;
		}
		case 11: {
			// The object must be a non-null Integer, or unboxing throws. For types 0 and 1 the
			// extra must be the show-number status view.
			int type = (Integer) object;

			switch (type) {
			case 1: {
				Call_ShowNumberStatus ui = (Call_ShowNumberStatus) extra;
				ui.setStatus(0);
				SystemUi.setShowNumber(false);
				return;
			}
			case 0: {
				Call_ShowNumberStatus callMainUI = (Call_ShowNumberStatus) extra;
				// The number can only be shown once the account's phone is bound. Otherwise the
				// bind-phone screen opens and the status stays unchanged.
				boolean bind = BindChecker.needBind(Account.getPhone());
				if (bind) {
					Intent intent = IntentFactory.createBindPhoneIntent(false, 0);
					Navigator.open(Target.VBindPhone, activity, intent);

					return;
				}
				callMainUI.setStatus(1);
				SystemUi.setShowNumber(true);
				return;
			}
			case -1: {
				Dialogs.show(activity, UiStrings.ui_open_display, null, null);
				cancel.cancel();
				return;
			}
			default:
				return;
			}
		}
		case -5007:{
			if(listener != null){
				listener.onResult(0, null);
			}
		}
			break;
		default:
			break;
		}
		// Action 10 leaves the command running. Every other action that reaches this point,
		// unknown ones included, is cancelled here.
		if (action != 10) {
			cancel.cancel();
		}
	}
}
