/*
 * Defines a bare activity whose creation only runs the platform's default onCreate, without
 * setting a layout.
 */
package com.dalnenor.voip.appUi.activity;

import android.app.Activity;
import android.os.Bundle;

public class UiEmptyActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
