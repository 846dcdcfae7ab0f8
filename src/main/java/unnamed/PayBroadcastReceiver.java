/*
 * Reacts to notify broadcasts for the pay screen held by a PayDataController, and filters them by
 * the event code in the "nofince" extra. Events 5011 and 5007 act only when the broadcast's uid
 * and model match the controller's. Event 5012 reloads any of six lists from the controller's
 * store and pushes them into their views, then refreshes the screen. The receiver reads and writes
 * the controller's fields directly, so the controller must have its store, uid, model and every
 * list view set before broadcasts arrive.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evsafen.voip.platform.BRExt;

final class PayBroadcastReceiver extends BRExt {
    final PayDataController owner;
    PayBroadcastReceiver(PayDataController controller) {
        super();
        owner = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Anything other than a notify action that isValid accepts is ignored.
        if (intent.getAction().equals(BRExt.ACTION_NOTIFY) && isValid(intent)) {
            // A missing "nofince" extra gives -1, which matches no case, so the broadcast is
            // dropped.
            switch(intent.getIntExtra("nofince", -1)){
                case 5011:
                    long l = intent.getLongExtra("uid", 0);
                    int i = intent.getIntExtra("model", 0);
                    // A missing uid extra gives 0, which never passes the check, so only
                    // broadcasts naming this controller's positive uid and its model are acted on.
                    if (l > 0 &&
                            l == owner.uid &&
                            i == owner.model) {
                        PayDataController.access$600(owner, l);
                    }
                    break;
                // Each k_ flag is read on its own and defaults to false, so a broadcast reloads
                // only the lists it names, each loaded for owner.uid and passed with its own fixed
                // second argument.
                case 5012:
                    // 更新界面内容
                    if (intent.getBooleanExtra("k_e", false)) {
                        owner.payItems = owner.store.loadPayItems(owner.uid);
                        if (owner.payItems != null &&
                                owner.payItems.size() > 0) {
                            owner.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            owner.emptyView.setVisibility(View.GONE);
                        }
                        owner.payItemsView.setItems(owner.payItems, 2);
                    }
                    if (intent.getBooleanExtra("k_a", false)) {
                        owner.goodsList = owner.store.loadGoodsList(owner.uid);
                        owner.goodsView.setItems(owner.goodsList, 4);
                    }
                    if (intent.getBooleanExtra("k_o", false)) {
                        owner.cardList = owner.store.loadCardList(owner.uid);
                        owner.cardView.setItems(owner.cardList, 5);
                    }
                    if (intent.getBooleanExtra("k_b", false)) {
                        owner.cardSubitems = owner.store.loadCardSubitems(owner.uid);
                        owner.cardSubitemsView.setItems(owner.cardSubitems, 7);
                    }
                    if (intent.getBooleanExtra("k_i", false)) {
                        owner.cardItems = owner.store.loadCardItems(owner.uid);
                        owner.cardItemsView.setItems(owner.cardItems, 3);
                    }
                    if (intent.getBooleanExtra("k_n", false)) {
                        owner.subitems = owner.store.loadSubitems(owner.uid);
                        owner.subitemsView.setItems(owner.subitems, 6);
                    }
                    // updateViews runs for every 5012 event, even when no flag is set.
                    owner.updateViews();
                    break;
                case 5007:
                    l = intent.getLongExtra("uid", 0);
                    i = intent.getIntExtra("model", 0);
                    if (l > 0 &&
                            l == owner.uid &&
                            i == owner.model) {
                        PayDataController.access$500(owner);
                    }
                    break;
            }
        }
    }
}
