/*
 * Builds the service menu as a list dialog of four items. Their ids 0 to 3 match the indexes that
 * ServerMenuCallback handles.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.dalnenor.packet.R;

import java.util.ArrayList;

public final class  ServerMenuPresenter {

	public static void showServerMenu(Context context, View parentView) {

		ArrayList dataList = new ArrayList(3);

		
		ServerItem item=new ServerItem(0,StringRes.getString(R.string.server_call_num));
		dataList.add(item);
		item=new ServerItem(1,StringRes.getString(R.string.server_qq_num));
		dataList.add(item);
		item=new ServerItem(2,StringRes.getString(R.string.server_user_freeback));
		dataList.add(item);
		item=new ServerItem(3,StringRes.getString(R.string.server_simple));
		dataList.add(item);
		
			
		// The new dialog's default items are cleared and replaced with this list.
		ListDialog dialog = new ListDialog(context);
		if (dialog.items != null) {
			dialog.items.clear();
		}
		dialog.items = null;
		dialog.items = dataList;
		dialog.mode = 169;
		dialog.listener = new ServerMenuCallback(context);
		// Item-click and cancel listeners are attached only when the dialog has an adapter.
		// Without one, selections never reach the callback.
		if (dialog.adapter != null && dialog.listener != null) {
			dialog.listView.setOnItemClickListener(new ItemClickListener(dialog));
		
			dialog.setOnCancelListener(new CancelListener(dialog));
		}
		
		// With a parent view the dialog is placed at that view, and otherwise it is shown
		// normally.
		if (parentView !=null) {
			dialog.showAt(parentView);
		}else{
			dialog.show();
		}
	}

}
