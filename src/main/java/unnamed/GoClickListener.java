package unnamed;

import android.view.View;

import com.dalnenor.voip.appUi.activity.MainMomey;

/**
 * The money tab's title button. This version names no target for it (the ad wall is opened only
 * by the other version's scheme actions), so a tap opens nothing.
 */
public class GoClickListener implements View.OnClickListener {
    final MainMomey main;

    public GoClickListener(MainMomey main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
    }
}
