/*
 * Burns a two-line text watermark into a video. The caption is laid out in red, drawn onto a fixed
 * 650×460 canvas, rotated according to the shared direction field and saved as a PNG. EpEditor
 * then overlays that PNG and writes an MP4 at half the given size into the record directory.
 * Results reach the caller through VideoListener, and a failed PNG save posts onFail to the main
 * thread.
 */
package com.ralbevia.util;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ralbevia.base.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtils {
	/**
	 * Read by rotateBimap to choose the overlay rotation; because it is static, every call sees
	 * the last value set.
	 */
	public static int direction=0;
	/**
	 * Output folder for edited videos, computed once when the class loads.
	 */
	static String cachePathHandle = CommonUtils.createRecordDirs();

	public interface VideoListener {
		public void onSuccess(String src);

		public void onFail(String src);

		public void onProgress(int percent);
	}

	/**
	 * Time and concat become the two caption lines. Width and height are halved for the output, so
	 * 1280×720 gives 640×360.
	 */
	public static void addWaterMark(Context context, final String src, String time, String concat, int width, int height, final VideoListener listener) {
		String text = time + "\r\n" + concat;
		EpVideo epVideo = new EpVideo(src);
		Bitmap overlayBitmap = addTextToBitmap(context, text, 30);
		String srcPath = saveBitmap(overlayBitmap);
		if (srcPath == null) {
			// Without the overlay file there is nothing to draw: the edit fails, reported later
			// on the main thread like the editor's own failures.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onFail("");
				}
			});
			return;
		}

		// Decodes only the bounds of the saved PNG, which gives its pixel size without loading the
		// pixels. With a 90 or 270 rotation this is 460 wide and 650 tall.
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, option);

		final int W = option.outWidth;
		final int H = option.outHeight;
		epVideo.addDraw(new EpDraw(srcPath, 0, -110, W, H, false));
		// The millisecond timestamp keeps outputs made at different moments from overwriting each
		// other.
		final String dstPath = cachePathHandle + "/" + System.currentTimeMillis() + "_handled" + ".mp4" ;
		EpEditor.OutputOption outputOption = new EpEditor.OutputOption(dstPath);
		outputOption.setHeight(height / 2);
		outputOption.setWidth(width / 2);
		EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
			@Override
			public void onSuccess() {
				listener.onSuccess(dstPath);

			}

			@Override
			public void onFailure() {
				listener.onFail("");

			}

			@Override
			public void onProgress(float progress) {
				// Progress arrives as a fraction and is truncated to a percentage, so 0.456
				// becomes 45.
				listener.onProgress((int) (progress * 100));
			}
		});
	}


	// 将文字转换成Bitmap
	private static Bitmap textAsBitmap(String text, float textSize, int textWidth) {
		// Text wraps at textWidth with 1.3× line spacing. The bitmap adds 40 px in each direction
		// while the text is shifted by 10 px, which leaves 10 px margins on the left and top and
		// 30 px on the right and bottom.
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.RED);
		textPaint.setTextSize(textSize);
		StaticLayout staticLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.3f, 0.0f, true);
		Bitmap bitmap = Bitmap.createBitmap(staticLayout.getWidth() + 40, staticLayout.getHeight() + 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(10, 10);
		canvas.drawColor(Color.TRANSPARENT);
		staticLayout.draw(canvas);
		return bitmap;
	}


	private static Bitmap rotateBimap(Context context, Bitmap source) {
		Matrix matrix = new Matrix();
		matrix.reset();
		// Direction 180 rotates by 90 degrees, and 0, 90 and 270 all rotate by 270. Any other
		// value leaves the matrix unrotated.
		switch (direction) {
			case 90:
				matrix.setRotate(270);
				break;
			case 0:
				matrix.setRotate(270);
				break;
			case 270:
				matrix.setRotate(270);
				break;
			case 180:
				matrix.setRotate(90);
				break;
		}
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}


	// 将水印文字绘制到Bitmap上并旋转
	private static Bitmap addTextToBitmap(Context context, String text, float textSize) {
		// Anything in the caption bitmap beyond 650×460 is cut off, so long captions lose their
		// lower lines.
		Bitmap overlayBitmap = Bitmap.createBitmap(650, 460, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlayBitmap);
		Paint paint = new Paint();
		// 防抖动
		paint.setDither(true);
		// 位图过滤
		paint.setFilterBitmap(true);

		Bitmap timeBitmap = textAsBitmap(text, textSize, 650);
		int timeBitmapW = timeBitmap.getWidth();
		int timeBitmapH = timeBitmap.getHeight();
		canvas.drawBitmap(timeBitmap, new Rect(0, 0, timeBitmapW, timeBitmapH), new Rect(0, 0, timeBitmapW, timeBitmapH), paint);

		canvas.save();
		canvas.restore();
		overlayBitmap = rotateBimap(context, overlayBitmap);
		return overlayBitmap;
	}

	/**
	 * 保存生成的图片
	 */
	public static String saveBitmap(Bitmap mBitmap) {
		// Writes into the cache folder under external storage and creates any missing parent
		// folders. Returns the absolute path, or null if any I/O step throws.
		File sdCardDir = Environment.getExternalStorageDirectory();
		String dirStr = sdCardDir.getAbsolutePath() + Constant.CACHE_DIR;

		FileOutputStream fos = null;
		File bitmapFile = null;
		try {
			bitmapFile = new File(dirStr + "/" + System.currentTimeMillis() + ".png");

			if (!bitmapFile.exists()) {
				bitmapFile.getParentFile().mkdirs();
				bitmapFile.createNewFile();
			}

			fos = new FileOutputStream(bitmapFile);
			// PNG is lossless, so the quality value of 100 has no effect.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return bitmapFile.getAbsolutePath();
	}

}
