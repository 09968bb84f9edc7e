/*
 * Returns new bitmaps, either turned by an angle or carrying two lines of red text near the
 * bottom, without drawing on the bitmap passed in.
 */
package com.ralbevia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 图片旋转与水印
 */
public class BitmapUtil {

    /**
     * The matrix turns about the origin, and createBitmap sizes the result to the turned bounds,
     * so 90 degrees swaps width and height.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the place and, below it, the time in red at the bottom left of a copy of the picture.
     */
    public static Bitmap WaterMask(Bitmap bitmap, String location, String time) {
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // The text is a thirtieth of the width but at least 12: a 600-wide picture gets 20, so x
        // is 10 and the two baselines sit 40 and 10 above the bottom.
        float textSize = Math.max(12, marked.getWidth() / 30f);
        paint.setTextSize(textSize);
        canvas.drawText(location, textSize / 2, marked.getHeight() - textSize * 2, paint);
        canvas.drawText(time, textSize / 2, marked.getHeight() - textSize / 2, paint);
        return marked;
    }
}
