package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contacts tab's letter panel. It lies over the list and draws the letters '#', 'A'-'Z' in a
 * strip at its right edge; touches elsewhere go through to the list. While a finger is on the
 * strip, the letter under it goes to the listener and a bubble in the middle shows the letter and
 * the first names of its group; lifting the finger over one of those names picks it.
 */
public class KeywordPanel extends View {
    static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static final int MAX_ROWS = 6;

    private KeywordListener listener;
    private ObjectMap letterGroup;
    private int selectedIndex = -1;
    private String letter;
    private int pickedRow = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public KeywordPanel(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(KeywordListener listener) {
        this.listener = listener;
    }

    /** The group of the letter touched (list row to name); null when the letter has no contact. */
    public void setLetterGroup(ObjectMap group) {
        letterGroup = group;
        invalidate();
    }

    /** The list row the list was moved to, or -1 when the letter has none. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    private float stripWidth() {
        return 28 * density;
    }

    private float rowHeight() {
        return 32 * density;
    }

    private List<Integer> groupRows() {
        List<Integer> rows = new ArrayList<Integer>();
        if (letterGroup != null) {
            for (Object key : letterGroup.keySet()) {
                rows.add((Integer) key);
            }
            Collections.sort(rows);
        }
        return rows.size() > MAX_ROWS ? rows.subList(0, MAX_ROWS) : rows;
    }

    /** The bubble: the letter on its first line, then one line per group name. */
    private RectF bubble(int rows) {
        float height = (rows + 1) * rowHeight();
        float width = Math.min(getWidth() - stripWidth(), 200 * density);
        float left = (getWidth() - stripWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean onStrip = event.getX() >= getWidth() - stripWidth();
        if (action == MotionEvent.ACTION_DOWN && !onStrip) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            pickedRow = -1;
            if (onStrip) {
                int index = (int) (event.getY() * LETTERS.length() / Math.max(getHeight(), 1));
                String touched = String.valueOf(LETTERS.charAt(Math.max(0, Math.min(LETTERS.length() - 1, index))));
                if (!touched.equals(letter)) {
                    letter = touched;
                    if (listener != null) {
                        listener.onLetterTouched(true, touched);
                    }
                }
            } else if (letter != null) {
                List<Integer> rows = groupRows();
                RectF box = bubble(rows.size());
                int line = (int) Math.floor((event.getY() - box.top) / rowHeight()) - 1;
                if (line >= 0 && line < rows.size()) {
                    pickedRow = rows.get(line);
                }
            }
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            String touched = letter;
            int picked = pickedRow;
            letter = null;
            pickedRow = -1;
            invalidate();
            if (listener != null && touched != null) {
                listener.onLetterTouched(false, touched);
                if (picked >= 0 && action == MotionEvent.ACTION_UP) {
                    listener.onGroupItemPicked(touched, picked);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight() / (float) LETTERS.length();
        float x = getWidth() - stripWidth() / 2;
        paint.setTextSize(Math.min(step * 0.8f, 14 * density));
        for (int i = 0; i < LETTERS.length(); i++) {
            String each = String.valueOf(LETTERS.charAt(i));
            paint.setColor(each.equals(letter) ? Color.rgb(100, 181, 246) : Color.LTGRAY);
            canvas.drawText(each, x, step * (i + 0.75f), paint);
        }
        if (letter == null) {
            return;
        }
        List<Integer> rows = groupRows();
        RectF box = bubble(rows.size());
        paint.setColor(Color.argb(220, 40, 40, 40));
        canvas.drawRoundRect(box, 8 * density, 8 * density, paint);
        paint.setTextSize(20 * density);
        paint.setColor(selectedIndex < 0 ? Color.GRAY : Color.WHITE);
        canvas.drawText(letter, box.centerX(), box.top + rowHeight() * 0.75f, paint);
        paint.setTextSize(15 * density);
        for (int i = 0; i < rows.size(); i++) {
            int row = rows.get(i);
            paint.setColor(row == pickedRow ? Color.rgb(255, 200, 0) : Color.WHITE);
            Object name = letterGroup.get(row);
            canvas.drawText(name == null ? "" : name.toString(), box.centerX(), box.top + rowHeight() * (i + 1.75f), paint);
        }
    }
}
