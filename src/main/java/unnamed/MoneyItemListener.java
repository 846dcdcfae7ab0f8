package unnamed;

import android.content.Intent;

import com.dalnenor.voip.appUi.activity.MainMomey;

/**
 * Opens the pay page (PayTypeView) for the tapped offer, whose JSON goes in the "info" extra.
 */
public class MoneyItemListener implements ActionListener {
    final MainMomey main;

    public MoneyItemListener(MainMomey main) {
        this.main = main;
    }

    @Override
    public void onAction(int position, Object goods) {
        Intent intent = new Intent();
        intent.putExtra("info", goods.toString());
        IntentRouter.route(PageType.VPayType, main, intent);
    }
}
