package com.dalnenor.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalnenor.voip.widget.GifView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A GifView given a GIF decodes it and draws its frames in turn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifViewTest {
	/** 2x2 pixels, two frames of 100 ms: red, then blue. */
	private static final byte[] GIF = { 71, 73, 70, 56, 57, 97, 2, 0, 2, 0, -128, 0, 0, -1, 0, 0, 0, 0, -1, 33, -7, 4,
			0, 10, 0, 0, 0, 44, 0, 0, 0, 0, 2, 0, 2, 0, 0, 2, 3, 4, 8, 20, 0, 33, -7, 4, 0, 10, 0, 0, 0, 44, 0, 0, 0, 0,
			2, 0, 2, 0, 0, 2, 3, 76, -104, 20, 0, 59 };

	@Test
	public void drawsTheFramesOfTheGifItIsGiven() throws Exception {
		GifView view = new GifView(RuntimeEnvironment.getApplication(), null);
		view.setGifImage(GIF);
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 100 && seen.size() < 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			if (view.getMeasuredWidth() != 2)
				continue;
			Bitmap shown = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(shown));
			seen.add(shown.getPixel(1, 1));
		}
		assertEquals(2, GifView.getDecoder(view).getFrameCount());
		assertTrue(seen.contains(0xffff0000));
		assertTrue(seen.contains(0xff0000ff));
	}
}
