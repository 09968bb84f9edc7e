/*
 * Gathers helpers used across the app: input checks, device and network state, session and date
 * handling, storage folders, fragment display and video frames. The frame helpers open one
 * retriever per call, take a key frame, turn it upright with a fixed 90 degree offset, may
 * watermark it through BitmapUtil, and write a JPEG beside the video. Server configs read through
 * SpUtil supply the title colour and the longest allowed video. Fragments are shown over the
 * activity's content view and sit on its back stack.
 */
package com.ralbevia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralbevia.base.Constant;
import com.ralbevia.bean.ServiceConfigs;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.home.GalleryPhotoFragment;
import com.ralbevia.module.login.LoginActivity;
import com.ralbevia.module.photo.LookBigPhotoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * 通用工具
 */
public class CommonUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // gives 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String phone) {
        // The second digit must be 3 to 9, so a number starting 12 fails. Null and empty input are
        // rejected before the match.
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 银行卡号：16到19位数字，末位是Luhn校验位
     */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("^\\d{16,19}$")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        // Walks from the last digit. Every second digit from the right is doubled, and 9 is taken
        // off when the result is over 9. For the digits 59, 9 stays, 5 doubles to 10 and becomes
        // 1, the sum is 10, so the check passes.
        for (int i = cardNo.length() - 1; i >= 0; i--) {
            int n = cardNo.charAt(i) - '0';
            if (doubled) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    public static boolean isGPSOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The first IPv4 address of this device that is not the loopback one, or "" without a network.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces are taken in the order the system lists them, so with several networks
            // up, the first usable address found is returned. Any failure, including a null
            // interface list, falls through to the empty string.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The device id, or the Android id where the phone state can't be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEIStr(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission getDeviceId throws; it may also give null or
            // empty. All three cases fall back to ANDROID_ID.
            String imei = manager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideSoftInputKeyBoard(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Paints the view with the title colour from the server's configs (appTitleRgb, "#AARRGGBB"
     * or "#RRGGBB"); the view keeps its colour when none is configured.
     */
    public static void setStatusBarColor(View view) {
        ServiceConfigs configs = SpUtil.getInstance().getServiceConfigs();
        if (view == null || configs == null || TextUtils.isEmpty(configs.getAppTitleRgb())) {
            return;
        }
        try {
            view.setBackgroundColor(Color.parseColor(configs.getAppTitleRgb()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored user and account and opens the log-in screen in a new, cleared task.
     */
    public static void logout(Context context) {
        SpUtil.getInstance().setUser(null);
        SpUtil.getInstance().setAccountInfo(null);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK finishes every
        // activity in the task, so Back can't return to the signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static String longToString(long time, String format) {
        // A fresh formatter is made on every call, in the default locale and time zone, so calls
        // from several threads share no formatter state.
        return new SimpleDateFormat(format).format(new Date(time));
    }

    /**
     * Returns 0 when the text does not match the format.
     */
    public static long stringToLong(String time, String format) {
        try {
            // The default formatter is lenient and parses only a leading match, so trailing text
            // after the date is ignored.
            return new SimpleDateFormat(format).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The storage root, or null when external storage is not mounted.
     */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Makes a new folder under RalbeVia/record named by the current time in milliseconds, which
     * MainActivity.clearExpireFile later reads back as the folder's age.
     */
    public static String createRecordDirs() {
        // mkdirs also creates any missing parent folders.
        File dir = new File(getSDPath() + Constant.RECORD_CACHE_DIR, String.valueOf(System.currentTimeMillis()));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so files skip the loop. Children are removed
        // first because a folder is only deleted once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }

    /**
     * The longest video in seconds, as the server's configs give it.
     */
    public static int getVideoDurtation() {
        return SpUtil.getInstance().getServiceConfigs().getAppVideoDuration();
    }

    /**
     * The video's length in whole seconds, 0 when it can't be read.
     */
    public static long getPlayTime(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds, and integer division drops the rest, so 5999
            // ms gives 5.
            return duration == null ? 0 : Long.parseLong(duration) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Released on every path, including the failure return.
            release(retriever);
        }
    }

    /**
     * Saves the first frame, turned upright, as <video>_first.jpg; null when there is none.
     */
    public static String getVideoFirstFrameAndSave(String videoPath, int orientation) {
        Bitmap frame = frameAt(videoPath, 0);
        if (frame == null) {
            return null;
        }
        // The name keeps the part of the path before ".mp4": /a/v.mp4 becomes /a/v_first.jpg.
        return save(rotate(frame, orientation), videoPath.split(".mp4")[0] + "_first.jpg");
    }

    /**
     * Saves the frame at second `index`, turned upright and watermarked with place and time, as
     * <video>_<index>.jpg; null when there is none.
     */
    public static String getVideoFrameAndSave(String videoPath, int index, int orientation, String location,
                                              String time, boolean isLastFrame) {
        // Seconds become microseconds for the retriever: index 3 asks for 3,000,000 us.
        // CLOSEST_SYNC returns the nearest key frame, which may lie away from that exact time.
        Bitmap frame = frameAt(videoPath, index * 1000000L);
        if (frame == null) {
            return null;
        }
        Bitmap marked = BitmapUtil.WaterMask(rotate(frame, orientation), location, time);
        // For /a/v.mp4 at index 3 this writes /a/v_3.jpg.
        return save(marked, videoPath.split(".mp4")[0] + "_" + index + ".jpg");
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            // A failing release is only logged, so it can't discard a frame or duration already
            // obtained.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap frameAt(String videoPath, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            // A missing or unreadable file makes setDataSource throw, and callers get null
            // instead.
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * The camera's orientation 0, 90, 180 or 270 turns the frame by 90, 180, 270 or 0 degrees.
     */
    private static Bitmap rotate(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        matrix.setRotate((orientation + 90) % 360);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static String save(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // JPEG at quality 90 of 100. Any write failure returns null in place of the path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    public static void showGalleryPhotoFragment(FragmentActivity activity, GalleryPhotoFragment fragment,
                                                WaitingRecord waitingRecord) {
        // The data is set before the transaction runs, so the fragment already has it when its
        // views are created.
        fragment.setData(waitingRecord);
        showFragment(activity, fragment);
    }

    public static void showLookBigPhotoFragment(FragmentActivity activity, LookBigPhotoFragment fragment,
                                                int position, WaitingRecord waitingRecord, boolean fromWaiting) {
        fragment.setData(fromWaiting, position, waitingRecord);
        showFragment(activity, fragment);
    }

    /**
     * Shows the fragment over the activity's content, on the back stack so that Back closes it.
     */
    private static void showFragment(FragmentActivity activity, Fragment fragment) {
        // Adding a fragment that is already added would throw, so an added one is first taken off
        // by popping the top back-stack entry.
        if (fragment.isAdded()) {
            removeFragment(activity, fragment);
        }
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack(null).commit();
        // Runs the commit at once, so the fragment is attached when this method returns.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    public static void removeFragment(FragmentActivity activity, Fragment fragment) {
        // Pops the top back-stack entry synchronously, so that transaction is undone before this
        // method returns.
        activity.getSupportFragmentManager().popBackStackImmediate();
    }
}
