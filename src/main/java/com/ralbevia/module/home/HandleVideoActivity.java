/*
 * Writes the given address and time as two red text overlays into the video at the passed path and
 * returns the output file to the caller. initViews reads the path, address and time from the
 * Intent extras and picks an output name in the record cache folder. loadData shows a
 * non-cancelable progress dialog and runs EpEditor. Its callbacks drive the progress bar and
 * finish with RESULT_OK either way, adding the file extra only on success.
 */
package com.ralbevia.module.home;

import VideoHandle.EpEditor;
import VideoHandle.EpText;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.util.CommonUtils;

public class HandleVideoActivity extends BaseActivity {

    String outputPath;//视频输出路径
    String path;//原有视频
    private static final String TAG = "HandleVideoActivity";

    ProgressBar progressBar;

    TextView dialogCount;

    TextView dialogProgress;

    Dialog progressDialog;

    /**
     * Evaluated when the activity object is constructed, before initViews, so outputPath can build
     * on it.
     */
    String cachePath = CommonUtils.createRecordDirs();

    public String addr;
    public String time;

    @Override
    public void initViews(Bundle savedInstanceState) {
        path = getIntent().getStringExtra("data");
        addr = getIntent().getStringExtra("addr");
        time = getIntent().getStringExtra("time");
        // A millisecond timestamp keeps names distinct; a value of 1234 gives cachePath +
        // "/1234_handled.mp4".
        outputPath = cachePath + "/" + System.currentTimeMillis() + "_handled.mp4";
        Log.i(TAG, "initViews: " + path);
        Log.i(TAG, "initViews: " + outputPath);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The dialog is shown before its views are looked up and styled, and the user cannot
        // dismiss it, so it stays until a callback closes it.
        progressDialog = new AlertDialog.Builder(getActivity()).setView(R.layout.dialog_progress).create();
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressBar = progressDialog.findViewById(R.id.progress);
        dialogCount = progressDialog.findViewById(R.id.count);
        dialogProgress = progressDialog.findViewById(R.id.progress_tv);
        dialogProgress.setText("正在处理视频请稍候...");
        progressDialog.setCancelable(false);

        progressBar.setMax(100);
        progressBar.setProgress(0);
        dialogCount.setText("");
        dialogProgress.setText("");

        Log.i(TAG, "loadData: ");

        EpVideo video = new EpVideo(path);
        // time must hold at least two colons, as in 08:30:15, which splits to 08, 30 and 15; fewer
        // parts throw ArrayIndexOutOfBoundsException.
        String[] split = time.split(":");
        String hour = split[0];
        String min = split[1];
        String sec = split[2];
        // colons are escaped for the text filter of the video editor
        time = "违法时间：" + hour + "\\" + ":" + min + "\\" + ":" + sec;
        addr = "违法地点：" + addr;
        // Both lines are red, size 48 and start at x 10. They sit 120 and 60 above
        // CameraActivity.videoHeight, so a height of 720 gives y 600 and 660. The font file is
        // read from the RalbeVia folder on external storage.
        video.addText(new EpText(10, CameraActivity.videoHeight - 120, 48, EpText.Color.Red, Environment.getExternalStorageDirectory().getAbsolutePath() + "//RalbeVia/123.ttf", addr, new EpText.Time(0, 15)));
        video.addText(new EpText(10, CameraActivity.videoHeight - 60, 48, EpText.Color.Red, Environment.getExternalStorageDirectory().getAbsolutePath() + "//RalbeVia/123.ttf", time, new EpText.Time(0, 15)));
        EpEditor.exec(video, new EpEditor.OutputOption(outputPath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
                progressDialog.dismiss();
                setResult(Activity.RESULT_OK, new Intent().putExtra("file", outputPath));
                finish();
            }

            @Override
            public void onFailure() {
                Log.i(TAG, "onFailure: ");
                progressDialog.dismiss();
                // Failure also reports RESULT_OK but without the file extra, so the caller can
                // tell the outcome only by checking for that extra.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onProgress(float v) {
                Log.i(TAG, "onProgress: " + v);
                // Multiplies v by 100 and truncates to fit setMax(100); v of 0.425 shows 42.
                progressBar.setProgress((int) (v * 100d));
            }
        });
    }


    /**
     * Wraps the text at textWidth with line spacing 1.3 and font padding, then draws it into a
     * bitmap 10 pixels wider and taller than the layout. The canvas is shifted by 10, so the
     * margin lies on the left and top only; a 300 by 100 layout gives a 310 by 110 bitmap.
     */
    private Bitmap textAsBitmap(String text, float textSize, int textWidth) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.3F, 0.0F, true);
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth() + 10, layout.getHeight() + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(10, 10);
        canvas.drawColor(Color.TRANSPARENT);
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * The drawable is decoded at its raw pixel size and copied into a new ARGB_8888 bitmap for the
     * Canvas to draw on, so the resource bitmap itself is not altered.
     */
    private Bitmap addTextToBitmap(String text, float textSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bubble_edit, options);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);//图像的矩形
        Rect dst = new Rect(0, 0, bitmapWidth, bitmapHeight);//图像需要显示的矩形
        //画背景到目标区
        canvas.drawBitmap(bitmap, src, dst, paint);

        // Text wraps 20 pixels short of the background width, and textAsBitmap adds 10. A 200-wide
        // bubble gives a 180-wide layout in a 190-wide bitmap drawn at the top-left, and text
        // taller than the bubble is cut off.
        Bitmap textBitmap = textAsBitmap(text, textSize, bitmapWidth - 20);
        int textBitmapWidth = textBitmap.getWidth();
        int textBitmapHeight = textBitmap.getHeight();
        src = new Rect(0, 0, textBitmapWidth, textBitmapHeight);//图像的矩形
        dst = new Rect(0, 0, textBitmapWidth, textBitmapHeight);
        canvas.drawBitmap(textBitmap, src, dst, paint);

        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_handle_video;
    }
}
