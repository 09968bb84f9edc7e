/*
 * Draws a fixed column of 27 index letters, giving each an equal slice of the view's height, and
 * turns a touch's vertical position back into one of them. onMeasure fixes the width at 24dp
 * unless the parent's spec overrides it. onDraw lays the letters out by slice. onTouchEvent maps
 * the y coordinate onto the same slices and reports the letter to the listener set through
 * setOnSelectIndexItemListener.
 */
package com.ralbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a list: A to Z and #; touching a letter hands it to the listener.
 */
public class WaveSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 12sp: scaledDensity includes the user's font scale, so the letters follow
        // the system font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        // getDefaultSize returns the spec's size for both AT_MOST and EXACTLY, so the bar fills
        // whatever height the parent gives it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a quarter slice above each slice's bottom. At 270px tall each
            // slice is 10px, so A's baseline is at 10 - 2.5 = 7.5px.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getHeight() == 0) {
            return false;
        }
        // This uses the same slicing as onDraw. At 270px, y = 95 gives 95 / 270 * 27 = 9.5, which
        // truncates to 9, the letter J. Touches above or below the view give out-of-range indexes,
        // which the next line clamps.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Down and move events both report, so a drag reports each letter it passes, repeats
        // included, while lifting reports nothing. The method returns true either way, so the view
        // keeps getting the rest of the gesture.
        if (listener != null && event.getAction() != MotionEvent.ACTION_UP) {
            listener.onSelectIndexItem(LETTERS[index]);
        }
        return true;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String letter);
    }
}
