package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** The letter bar beside the country list: touching a letter jumps to it; the current letter is marked. */
public final class KeywordView extends View {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterListener letterListener;
	private SectionIndex section;
	private int position = -1;

	public KeywordView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(DimenUtil.toPixels(24),
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLetterListener(LetterListener listener) {
		this.letterListener = listener;
	}

	/** The index of the list's sections, or null when the touched letter has none. */
	public void setSection(SectionIndex section) {
		this.section = section;
		invalidate();
	}

	/** The list position whose letter is marked. */
	public void setPosition(int position) {
		this.position = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getHeight() / (float) LETTERS.length();
		char marked = section == null || position < 0 ? 0 : section.letterAt(position);
		paint.setTextSize(cell * 0.8f);
		for (int i = 0; i < LETTERS.length(); i++) {
			paint.setColor(LETTERS.charAt(i) == marked ? Color.RED : Color.DKGRAY);
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() * LETTERS.length() / Math.max(1, getHeight()));
		index = Math.max(0, Math.min(LETTERS.length() - 1, index));
		if (letterListener != null) {
			boolean down = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
			letterListener.onLetter(down, LETTERS.substring(index, index + 1));
		}
		return true;
	}
}
