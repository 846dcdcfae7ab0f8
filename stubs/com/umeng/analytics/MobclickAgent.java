package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK (its served jar needs an unserved one): it reports nothing
 * anywhere and only logs the length of each visible period of a screen.
 */
public class MobclickAgent {
    private static long resumedAt;

    public static void onResume(Context context) {
        resumedAt = System.currentTimeMillis();
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", context.getClass().getSimpleName() + " shown "
                + (System.currentTimeMillis() - resumedAt) + " ms");
    }
}
