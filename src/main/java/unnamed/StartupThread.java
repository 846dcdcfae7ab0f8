package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalnenor.voip.ApplicationExt;
import com.dalnenor.voip.appUi.activity.UiLogin;
import com.dalnenor.voip.platform.GloadReceiver;

/**
 * Process start-up work, run from ApplicationExt.onCreate: registers the GloadReceiver instances
 * for the broadcasts the platform gives only to registered receivers (screen on/off; connectivity
 * changes for newer targets) and the call-state listener. ApplicationExt.exitProcess removes them.
 * Started by the login screen instead, it runs the screen's start-up tasks.
 */
public class StartupThread extends Thread {
    private ApplicationExt app;
    /** The login screen whose start-up work (UiLogin.runStartupTasks) this thread runs instead. */
    private UiLogin login;

    public StartupThread(ApplicationExt app, String name) {
        super(name);
        this.app = app;
    }

    public StartupThread(UiLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        if (login != null) {
            login.runStartupTasks();
            return;
        }
        try {
            IntentFilter screen = new IntentFilter();
            screen.addAction(Intent.ACTION_SCREEN_OFF);
            screen.addAction(Intent.ACTION_SCREEN_ON);
            GloadReceiver primary = new GloadReceiver();
            app.registerReceiver(primary, screen, Context.RECEIVER_NOT_EXPORTED);
            app.primaryReceiver = primary;

            GloadReceiver secondary = new GloadReceiver();
            app.registerReceiver(secondary, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), Context.RECEIVER_NOT_EXPORTED);
            app.secondaryReceiver = secondary;

            app.telephonyHelper = new PhoneStateHelper(app);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
