package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnenor.voip.appUi.activity.MainMomey;

/** The money tab's title button: it opens the ad wall (type 2 shows the ad view). */
public class GoClickListener implements View.OnClickListener {
    final MainMomey main;

    public GoClickListener(MainMomey main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.route(PageType.VAdWall, main, new Intent().putExtra("type", 2));
    }
}
