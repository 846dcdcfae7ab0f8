package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The letter bar beside the country list: it shows the list's section letters; touching one jumps
 * to it, and the letter of the current position is marked.
 */
public final class KeywordView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterListener letterListener;
	private SectionIndex section;
	private String letters = "";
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

	/** The list's sections, or null when the touched letter has none (the bar keeps its letters). */
	public void setSection(SectionIndex section) {
		this.section = section;
		if (section != null) {
			StringBuilder all = new StringBuilder();
			for (int i = 0; i < section.size(); i++) {
				all.append(section.letter(i));
			}
			letters = all.toString();
		}
		invalidate();
	}

	/** The list position whose letter is marked. */
	public void setPosition(int position) {
		this.position = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (letters.isEmpty()) {
			return;
		}
		float cell = getHeight() / (float) letters.length();
		char marked = section == null || position < 0 ? 0 : section.letterAt(position);
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < letters.length(); i++) {
			paint.setColor(letters.charAt(i) == marked ? Color.RED : Color.GRAY);
			canvas.drawText(letters.substring(i, i + 1), getWidth() / 2f, cell * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.isEmpty() || letterListener == null) {
			return true;
		}
		int index = (int) (event.getY() * letters.length() / Math.max(1, getHeight()));
		index = Math.max(0, Math.min(letters.length() - 1, index));
		boolean down = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
		letterListener.onLetter(down, letters.substring(index, index + 1));
		return true;
	}
}
