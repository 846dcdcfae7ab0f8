package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalnenor.voip.appUi.activity.MainMomey;

/**
 * Shows a loaded offer list (what 4): the rows, the banner page and its height. A failed load
 * leaves the refresh bar on its error area.
 */
public class ResultHandler extends Handler {
    final MainMomey main;

    public ResultHandler(MainMomey main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 4) {
            return;
        }
        MoneyResult result = (MoneyResult) msg.obj;
        main.loadingLock = false;
        if (result.items == null) {
            main.refreshBar.showLoading(false);
            return;
        }
        main.items.clear();
        main.items.addAll(result.items);
        main.adapter.notifyDataSetChanged();
        main.refreshBar.setVisibility(View.GONE);
        main.listView.setVisibility(View.VISIBLE);
        main.applyWebHeight(result);
        main.webView.loadDataWithBaseURL(null, result.html, "text/html", "utf-8", null);
    }
}
