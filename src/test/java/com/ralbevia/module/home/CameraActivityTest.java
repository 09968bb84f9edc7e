package com.ralbevia.module.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceView;

import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.view.RecordFinishDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest extends Backend {

    static void fix(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoFramesBecomeTheRecordsPhotosForReporting() throws Exception {
        logIn();
        final CameraActivity camera = start(CameraActivity.class, new Intent());
        fix(34.68, 112.47);
        waitFor(() -> camera.aMapLocation != null);
        camera.surfaceCreated(((SurfaceView) camera.findViewById(R.id.camera_surface)).getHolder());
        click(camera, R.id.record_img);
        waitFor(() -> camera.findViewById(R.id.record_time_tv).getVisibility() == android.view.View.VISIBLE);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Thread.sleep(1000);
        click(camera, R.id.record_img);
        assertEquals(camera.getString(R.string.camera_video_tips), toast());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Thread.sleep(1000);
        click(camera, R.id.record_img);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecordFinishDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.report_btn).performClick();
        Intent report = shadowOf(camera).getNextStartedActivity();
        WaitingRecord record = (WaitingRecord) report.getSerializableExtra("waitingRecord");
        assertEquals(12, record.getImgsJsonStr().size());
        assertTrue(record.getVideoJsonStr().getFileUrl().endsWith("_handled.mp4"));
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
        assertEquals(34.68, list.get(0).getLat(), 1e-6);
    }
}
