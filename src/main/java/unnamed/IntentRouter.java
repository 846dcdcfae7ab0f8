package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalnenor.voip.appUi.activity.EntityActivity;

/** Starts the screen of a PageType, and builds the page an EntityActivity host shows. */
public class IntentRouter {
    /** Starts the host of type with the extras of intent (may be null) and "ViewType". */
    public static void route(PageType type, Context context, Intent intent) {
        if (type.host == null) {
            return;
        }
        Intent start = intent == null ? new Intent() : new Intent(intent);
        start.setClassName(context, type.host);
        start.putExtra("ViewType", type.name());
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }

    /** The page object for type in host, or null when type has no page. */
    public static Object open(PageType type, EntityActivity host, Intent intent) {
        switch (type) {
            case VGetPwd: return new VGetPwd(host, host);
            case VReadData: return new VReadData(host, host);
            case VShowCallLog: return new CallLogPage(host);
            case VShowContact: return new VShowContact(host, host);
            case VPayType: return new PayTypeView(host, host);
            default:
                return null;
        }
    }
}
