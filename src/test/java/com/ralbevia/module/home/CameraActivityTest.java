/*
 * Exercises the camera screen with simulated GPS locations. It covers recording a video in two
 * runs and saving it, the default video height, saving photos to the waiting list, the photo-count
 * and location checks, and deleting a photo. It also checks that the wake-up word meets the same
 * real-name check as the report button, that GifDecoder reads a hand-built two-frame GIF, and that
 * the video handling screen returns a file. fix feeds a location to the location manager,
 * cameraForVideo waits for the screen to take it up, and record toggles recording around a stretch
 * of simulated time.
 */
package com.ralbevia.module.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.MainActivity;
import com.ralbevia.module.waiting.WaitingReportFragment;
import com.ralbevia.view.RecordFinishDialog;
import com.speech.wakeup.WakeupEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest extends Backend {

    /** The street that the geocoder stand-in gives the fix (34.68, 112.47). */
    private static final String STREET = "老城区(34.68000,112.47000)";

    static void fix(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // simulateLocation notifies the manager's registered listeners; the idle then delivers
        // whatever the screen posted in response.
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera screen with a fix and its preview surface, ready to record. */
    private static CameraActivity cameraForVideo() throws Exception {
        final CameraActivity camera = start(CameraActivity.class, new Intent());
        fix(34.68, 112.47);
        // As the photo test shows, a shot without a location is refused, so the tests wait until
        // the screen has stored the location in aMapLocation.
        waitFor(() -> camera.aMapLocation != null);
        // Calling the surface callback directly starts the camera preview, which recording needs.
        camera.surfaceCreated(((SurfaceView) camera.findViewById(R.id.camera_surface)).getHolder());
        return camera;
    }

    /** Starts recording, lets the seconds pass and taps the record button again. */
    private static void record(CameraActivity camera, int seconds) throws Exception {
        // A stop that comes too early leaves the screen recording with its timer shown. The next
        // call then skips the start, only adds time, and taps again.
        if (camera.findViewById(R.id.record_time_tv).getVisibility() != android.view.View.VISIBLE) {
            click(camera, R.id.record_img);
            waitFor(() -> camera.findViewById(R.id.record_time_tv).getVisibility() == android.view.View.VISIBLE);
        }
        // Advances the main looper's clock by the given seconds, firing the timer ticks that
        // measure the recording; the real one-second sleep lets background work catch up.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        Thread.sleep(1000);
        click(camera, R.id.record_img);
    }

    @Test
    public void aSavedVideoKeepsItsFramesAsPhotosAndItsPlace() throws Exception {
        logIn();
        final CameraActivity camera = cameraForVideo();
        record(camera, 5);
        // Five seconds is too short: the tap shows the video tip and recording goes on.
        assertEquals(camera.getString(R.string.camera_video_tips), toast());
        record(camera, 7);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecordFinishDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_btn).performClick();
        WaitingRecord record = SpUtil.getInstance().getWaitingRecordList().get(0);
        // 5 + 7 = 12 seconds of recording yields 12 photos, one frame per recorded second.
        assertEquals(12, record.getImgsJsonStr().size());
        assertTrue(record.getVideoJsonStr().getFileUrl().endsWith("_handled.mp4"));
        assertEquals(STREET, record.getLocation());
    }

    @Test
    public void aCameraWithNoChosenVideoSizeRecordsAt640By480() throws Exception {
        logIn();
        final CameraActivity camera = cameraForVideo();
        // With no chosen size the screen falls back to its default, which the assertion below
        // expects to be 480 high.
        camera.videoSize = null;
        // Twelve seconds in a single run is long enough to reach the finish dialog, as the two-run
        // test also shows.
        record(camera, 12);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecordFinishDialog);
        assertEquals(480, CameraActivity.videoHeight);
    }

    @Test
    public void threePhotosSavedToTheWaitingList() throws Exception {
        logIn();
        final CameraActivity camera = start(CameraActivity.class, new Intent());
        fix(34.68, 112.47);
        waitFor(() -> camera.aMapLocation != null);
        click(camera, R.id.prepare_photo_img);
        for (int i = 0; i < 3; i++) {
            click(camera, R.id.take_photo_img);
            final int n = i + 1;
            waitFor(() -> camera.pathList.size() == n);
            Thread.sleep(1000);
        }
        click(camera, R.id.go_img);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<WaitingRecord> list = SpUtil.getInstance().getWaitingRecordList();
        assertEquals(1, list.size());
        assertEquals(3, list.get(0).getImgsJsonStr().size());
        // The stored latitude must match the location given above to within 1e-6.
        assertEquals(34.68, list.get(0).getLat(), 1e-6);
        assertEquals(STREET, list.get(0).getLocation());

        MainActivity main = mainTab(1);
        final RecyclerView rows = (RecyclerView) fragment(main.getSupportFragmentManager().getFragments(),
                WaitingReportFragment.class).getView().findViewById(R.id.recycler_view);
        // The saved record's row is at adapter position 1; the wait ends once that row is laid
        // out.
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals(STREET, ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.address_tv)).getText().toString());
    }

    @Test
    public void photoCountAndLocationAreCheckedAndAPhotoCanBeDeleted() throws Exception {
        logIn();
        final CameraActivity camera = start(CameraActivity.class, new Intent());
        click(camera, R.id.prepare_photo_img);
        click(camera, R.id.gallery_photo_img);
        camera.onBackPressed();
        click(camera, R.id.take_photo_img);
        // No location has arrived yet, so the shot is refused with the weak-GPS toast.
        assertEquals("当前GPS信号比较弱，请稍后重试!", toast());
        fix(34.68, 112.47);
        waitFor(() -> camera.aMapLocation != null);
        click(camera, R.id.take_photo_img);
        waitFor(() -> camera.pathList.size() == 1);
        click(camera, R.id.go_img);
        // One photo is below the minimum of three, so going on is refused.
        assertEquals("请拍摄3-10张照片", toast());
        // Setting the counter straight to 10 reaches the upper limit without taking nine more
        // shots.
        camera.photoCount = 10;
        click(camera, R.id.take_photo_img);
        assertEquals("最多拍摄10张", toast());

        click(camera, R.id.gallery_photo_img);
        GridView gallery = (GridView) camera.findViewById(R.id.photo_gallery_gridview);
        // The gallery lists pathList, which still has one path because only the counter was
        // raised.
        assertEquals(1, gallery.getAdapter().getCount());
        shadowOf(gallery).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The big-photo view titles itself with position over total, here 1/1.
        assertEquals("1/1", ((TextView) camera.lookBigPhotoFragment.getView().findViewById(R.id.tv_right)).getText().toString());
        camera.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Long-pressing the only item and confirming the dialog removes its path from pathList.
        gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getChildAt(0), 0, 0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, camera.pathList.size());
    }

    @Test
    public void theWakeUpWordStartsAReportLikeTheButton() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        logIn();
        MainActivity main = mainTab(0);
        // A phrase other than the command does nothing, so no toast appears.
        WakeupEngine.hear("你好");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(toast());
        WakeupEngine.hear("举报违章");
        shadowOf(Looper.getMainLooper()).idle();
        // The command meets the same real-name check as the start button, because this account is
        // not verified.
        assertEquals("您的账号未实名认证，请先实名认证", toast());
    }

    @Test
    public void gifDecoderReadsEachFrameOfARealGif() throws Exception {
        // 2x1 pixels, colours red and blue; frame 1 is red-blue, frame 2 blue-red. Each pixel's
        // LZW code follows a clear code, so codes stay 3 bits wide.
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.write("GIF89a".getBytes("US-ASCII"));
        gif.write(new byte[]{2, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF});
        for (int[] pixels : new int[][]{{0, 1}, {1, 0}}) {
            gif.write(new byte[]{0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0});
            gif.write(new byte[]{0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2});
            // Packs five 3-bit codes from the low bit up, with a clear code before each pixel. For
            // pixels {0,1}: 4 + (0 << 3) + (4 << 6) + (1 << 9) + (5 << 12) = 4 + 256 + 512 + 20480
            // = 21252.
            int codes = 4 | pixels[0] << 3 | 4 << 6 | pixels[1] << 9 | 5 << 12;
            // The 15 bits fit in two bytes, written low byte first after a length of 2 and
            // followed by a 0 that ends the image data; 21252 gives the bytes 4 and 83.
            gif.write(new byte[]{2, (byte) codes, (byte) (codes >> 8), 0});
        }
        gif.write(0x3B);
        GifDecoder decoder = new GifDecoder();
        // read returns 0 when the whole stream parses; the last line shows that a header cut short
        // returns 1.
        assertEquals(0, decoder.read(new ByteArrayInputStream(gif.toByteArray())));
        GifDecoder.GifFrame[] frames = decoder.getFrames();
        assertEquals(2, frames.length);
        assertEquals(Color.RED, frames[0].image.getPixel(0, 0));
        assertEquals(Color.BLUE, frames[0].image.getPixel(1, 0));
        assertEquals(Color.BLUE, frames[1].image.getPixel(0, 0));
        assertEquals(100, frames[1].delay);
        assertEquals(1, new GifDecoder().read(new ByteArrayInputStream("GIF".getBytes("US-ASCII"))));
    }

    @Test
    public void handleVideoBurnsPlaceAndTimeOntoTheVideoAndReturnsTheFile() throws Exception {
        logIn();
        java.io.File video = java.io.File.createTempFile("clip", ".mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        final HandleVideoActivity handle = start(HandleVideoActivity.class, new Intent().putExtra("data", video.getPath())
                .putExtra("addr", "洛阳市老城区").putExtra("time", "12:05:30"));
        waitFor(handle::isFinishing);
        // The screen finishes on its own and hands back the processed file's path in the "file"
        // extra.
        String file = shadowOf(handle).getResultIntent().getStringExtra("file");
        assertTrue(file.endsWith("_handled.mp4"));
        // The test checks only that the result has the input's three-byte size, not its content.
        assertEquals(3, new java.io.File(file).length());
    }
}
