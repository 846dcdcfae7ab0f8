package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnenor.voip.appUi.activity.MainMomey;
import com.dalnenor.voip.appUi.activity.util.ShowAdWall;

/**
 * The money tab's title button: opens the ad wall (type 2, the Immob view).
 */
public class GoClickListener implements View.OnClickListener {
    final MainMomey main;

    public GoClickListener(MainMomey main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(main, ShowAdWall.class);
        intent.putExtra("type", 2);
        main.startActivity(intent);
    }
}
