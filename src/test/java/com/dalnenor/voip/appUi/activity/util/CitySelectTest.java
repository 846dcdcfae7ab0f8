package com.dalnenor.voip.appUi.activity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dalnenor.packet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {

	@Test
	public void picksDownTwoLevelsAndBackGoesUp() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CitySelect.class).putExtra("path", 2)
				.putExtra("area", true);
		CitySelect select = Robolectric.buildActivity(CitySelect.class, start).setup().get();
		ListView list = (ListView) select.findViewById(R.id.city_select_list);
		assertEquals(6, list.getAdapter().getCount());

		list.performItemClick(null, 2, 0);
		assertEquals("Shenzhen", list.getAdapter().getItem(1).toString());
		// Back returns to the top level, and the next pick goes down again.
		select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(6, list.getAdapter().getCount());
		list.performItemClick(null, 2, 0);
		assertFalse(select.isFinishing());
		assertEquals(4, list.getAdapter().getCount());

		list.performItemClick(null, 1, 0);
		assertTrue(select.isFinishing());
		assertEquals(99998, shadowOf(select).getResultCode());
		Intent result = shadowOf(select).getResultIntent();
		assertEquals("Guangdong-Shenzhen", result.getStringExtra("city"));
		assertEquals("020,0755", result.getStringExtra("area"));
	}
}
