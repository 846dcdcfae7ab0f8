/*
 * Clickable text span that, when tapped, passes its action type, payload and stored context to
 * ActionUtils.dispatchAction.
 */
package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

final class ActionSpan extends ClickableSpan {
	
	ActionType actionType;
	
	Context context = null;
	
	public Object payload = null;

	public ActionSpan(Context context) {
		
		super();
		
		this.context = context;
	}

	@Override
	public final void onClick(View arg) {
		
		ActionUtils.dispatchAction(this.context, this.actionType, this.payload, null);
	}
}
