/*
 * Runs the take-or-pick flow. A dialog or a direct call launches the camera or gallery app for a
 * result, and the owning screen must pass its onActivityResult arguments back into this object.
 * That method then decodes the image, crops it square if asked, writes a JPEG and calls the
 * listener. The request code is the only link between the launch and the result.
 */
package com.ralbevia.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.ralbevia.base.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture with the camera app or picks one from the gallery for a screen, then saves
 * it under RalbeVia/userPhoto and hands bitmap and file path to the listener.
 */
public class ImageTools {
    /**
     * These codes must not clash with other request codes the owning screen uses, because a result
     * is matched on the code alone.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private final Activity activity;
    private final Fragment fragment;
    /**
     * When true, results are cut to a centred square; it is false until set.
     */
    private boolean shouldClip;

    public ImageTools(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public ImageTools(Fragment fragment) {
        // getActivity is read once here, so the fragment must be attached when this object is
        // made.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    public void setShouldClip(boolean shouldClip) {
        this.shouldClip = shouldClip;
    }

    /**
     * Asks whether to take a picture or pick one from the gallery.
     */
    public void showGetImageDialog(String title) {
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCamara();
                        } else {
                            openGallery();
                        }
                    }
                }).show();
    }

    public void openCamara() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void openGallery() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    /**
     * Starting from the fragment sends the result to the fragment's onActivityResult rather than
     * the activity's, so that is where it must be forwarded from.
     */
    private void start(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The camera app returns a thumbnail in the "data" extra, the gallery the picture's Uri. A
     * cancelled or empty result calls nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, OnBitmapCreateListener listener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // The camera app is given no output Uri, so only its small thumbnail bitmap comes
            // back, not the full picture.
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap == null) {
            return;
        }
        if (shouldClip) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // A 640x480 picture becomes 480x480, cut from x 80, y 0.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        File dir = new File(CommonUtils.getSDPath() + Constant.USER_PHOTO_CACHE_DIR);
        dir.mkdirs();
        // The file is named after the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns without calling the listener, so the caller hears nothing.
            return;
        }
        // The listener gets the bitmap after any cropping, together with the path of the file just
        // written.
        listener.onBitmapCreate(bitmap, file.getAbsolutePath());
    }

    private Bitmap decode(Uri uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                // decodeStream gives null for data that isn't an image, which ends the flow at the
                // null check in onActivityResult.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface OnBitmapCreateListener {
        void onBitmapCreate(Bitmap bitmap, String path);
    }
}
