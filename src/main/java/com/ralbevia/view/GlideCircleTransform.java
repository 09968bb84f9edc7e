/*
 * Glide transformation that crops a fixed 28×39 dp area from the top-left corner of the source and
 * paints it into a pooled bitmap. When built with a border, it also strokes a rectangle around the
 * edge. The result is rectangular, and the output sizes Glide requests are ignored.
 */
package com.ralbevia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralbevia.util.CommonUtils;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {
    private Paint mBorderPaint;
    private float mBorderWidth;
    private Context context;

    /**
     * Sets neither the context nor the border paint, so circleCrop converts dp with a null context
     * and draws no border.
     */
    public GlideCircleTransform(Context context) {
    }

    public GlideCircleTransform(Context context,int borderWidth,int borderColor) {
        this.context = context;
        // Converts the border width from dp to pixels using the system density; 2 dp at density 3
        // gives a 6 px stroke.
        mBorderWidth =  Resources.getSystem().getDisplayMetrics().density *  borderWidth;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return  circleCrop(pool, toTransform);
    }

    private  Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int width = CommonUtils.dip2px(context,28);
        int height = CommonUtils.dip2px(context,39);
        // The source must be at least the target size, because createBitmap throws when the region
        // extends past the source bitmap.
        Bitmap squared = Bitmap.createBitmap(source, 0, 0, width, height);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The fill is inset by 1 px. The stroke is centred on the bitmap edge, so only its inner
        // half is visible.
        canvas.drawRect(1f, 1f, width - 1, height - 1, paint);
        if (mBorderPaint != null) {
            canvas.drawRect(0, 0, width, height, mBorderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
