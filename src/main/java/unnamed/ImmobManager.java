package unnamed;

import cn.immob.sdk.ImmobView;

/**
 * Passes the ad wall's pause, resume and destroy on to its Immob view; null (no view) is ignored.
 */
public class ImmobManager {

    public static void pause(Object view) {
        if (view instanceof ImmobView) {
            ((ImmobView) view).onPause();
        }
    }

    public static void resume(Object view) {
        if (view instanceof ImmobView) {
            ((ImmobView) view).onResume();
        }
    }

    public static void destroy(Object view) {
        if (view instanceof ImmobView) {
            ((ImmobView) view).destroy();
        }
    }
}
