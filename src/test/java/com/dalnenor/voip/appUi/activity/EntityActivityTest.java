package com.dalnenor.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalnenor.packet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentFactory;
import unnamed.IntentRouter;
import unnamed.PageType;

@RunWith(RobolectricTestRunner.class)
public class EntityActivityTest {
    @Test
    public void routedHostShowsThePageNamedByViewType() {
        UiShowImage from = Robolectric.buildActivity(UiShowImage.class).setup().get();
        IntentRouter.route(PageType.VReadData, from, IntentFactory.create(5));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UiShowData.class.getName(), started.getComponent().getClassName());
        UiShowData host = Robolectric.buildActivity(UiShowData.class, started).setup().get();
        assertEquals(PageType.VReadData, host.viewType);
        assertNotNull(host.findViewById(R.id.read_data_text));

        UiShowData plain = Robolectric.buildActivity(UiShowData.class,
                new Intent().putExtra("ViewType", "NoSuchPage")).setup().get();
        assertEquals(PageType.NONE, plain.viewType);
        assertNull(plain.findViewById(R.id.read_data_text));
    }
}
