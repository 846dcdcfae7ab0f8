package com.dalnenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiLogin;
import com.dalnenor.voip.appUi.activity.util.AppPreview;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start command (not a test; its name keeps it out of `mvn test`):
 * mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.activity=a.b.SomeActivity]
 * It starts the server stand-in, registers the stand-in contacts and call-log providers, starts the launcher activity the manifest declares (or the given one),
 * follows the screens that start, prints the one that shows with its texts, and writes target/screen.png.
 * With -Dstart.login=user:password it keeps that account on the server stand-in and, as a user would, passes the
 * first-run preview and logs in on the login screen; a tab screen shows its current tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final List<Activity> started = new ArrayList<Activity>();

    @BeforeClass
    public static void startServer() {
        System.out.println("Server stand-in: " + stubserver.StubServer.start());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(calllog.CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(stubcontacts.ContactsProvider.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            name = launchers.get(0).activityInfo.name;
        }
        String[] login = System.getProperty("start.login", "").split(":", 2);
        if (login.length == 2) {
            stubserver.StubServer.addAccount(login[0], login[1], 10);
        }
        build(intent.setClassName(app, name));
        // Settle: advance the main looper's clock, give background threads real time, and build
        // every activity the screens start, until nothing new starts for a while.
        for (int quiet = 0, round = 0; quiet < 16 && round < 120; round++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(150);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                build(next);
                quiet = 0;
            } else if (quiet == 8 && login.length == 2 && actAsUser(shown(), login)) {
                quiet = 0;
            } else {
                quiet++;
            }
        }
        Activity shown = shown();
        if (shown instanceof TabActivity) {
            TabHost tabs = ((TabActivity) shown).getTabHost();
            System.out.println("Tab screen: " + shown.getClass().getName() + ", tab " + tabs.getCurrentTab());
            build(shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent());
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            shown = started.get(started.size() - 1);
        }
        if (shown == null) {
            System.out.println("No activity shows.");
            return;
        }
        System.out.println("Activity: " + shown.getClass().getName());
        View decor = shown.getWindow().getDecorView();
        printTexts(decor, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private Activity shown() {
        Activity shown = null;
        for (Activity a : started) {
            if (!a.isFinishing() && !a.isDestroyed()) {
                shown = a;
            }
        }
        return shown;
    }

    /** Passes the first-run preview, or fills in and sends the login form; false on any other screen. */
    private static boolean actAsUser(Activity shown, String[] login) {
        if (shown instanceof AppPreview) {
            System.out.println("Pressing the preview's button");
            return shown.findViewById(R.id.app_preivew_button).performClick();
        }
        if (shown instanceof UiLogin && ((EditText) shown.findViewById(R.id.view_user_login_pwd)).length() == 0) {
            System.out.println("Logging in as " + login[0]);
            ((EditText) shown.findViewById(R.id.view_user_login_username)).setText(login[0]);
            ((EditText) shown.findViewById(R.id.view_user_login_pwd)).setText(login[1]);
            return shown.findViewById(R.id.view_user_login_goto_login).performClick();
        }
        return false;
    }

    private void build(Intent intent) {
        String name = intent.getComponent().getClassName();
        System.out.println("Starting " + name);
        try {
            started.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get());
        } catch (ClassNotFoundException e) {
            System.out.println("  not in the build: " + name);
        }
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
