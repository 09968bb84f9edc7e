/*
 * End-to-end tests of filing a violation report from a saved waiting record or from a device
 * record, against the server and stored preferences that Backend supplies. savedRecord writes
 * photos and a record as the camera screen would, fillIn drives the plate, colour, brand and
 * violation pickers, and choosePhoto marks a photo for upload. Each test then presses report and
 * checks the toast, the activity result and what is left in SpUtil or on the history tab. Order
 * matters: a record must be saved before its form opens, and each picker must be opened by a click
 * before pick hands it over.
 */
package com.ralbevia.module.waiting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.MainActivity;
import com.ralbevia.module.history.HistoryItemFragment;
import com.ralbevia.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitingReportDetailActivityTest extends Backend {

    /** A record as the camera saves it: three photos in a new record folder. */
    public static WaitingRecord savedRecord() throws Exception {
        return savedRecord("2026-12-15 08:00:00");
    }

    /**
     * Each call stores a one-element list, replacing whatever SpUtil held before. A caller that
     * needs several records must store the list again itself.
     */
    static WaitingRecord savedRecord(String reportTime) throws Exception {
        WaitingRecord record = new WaitingRecord();
        record.setCachePath(CommonUtils.createRecordDirs());
        for (int i = 0; i < 3; i++) {
            File file = new File(record.getCachePath(), i + ".jpg");
            // Real 64x48 JPEGs are written so that screens which decode the photos get readable
            // files. Each image uses the same file as its full picture and its thumbnail.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            PeccancyImage image = new PeccancyImage();
            image.setFileUrl(file.getPath());
            image.setThumbnailUrl(file.getPath());
            record.getImgsJsonStr().add(image);
        }
        record.setLocation("洛阳市老城区中州东路");
        record.setLat(34.68);
        record.setLng(112.47);
        record.setAreaId("410302");
        record.setReportTime(reportTime);
        List<WaitingRecord> list = new ArrayList<>();
        list.add(record);
        SpUtil.getInstance().setWaitingRecordList(list);
        return record;
    }

    /** Plate, colour, brand, violation type and the first photo, as the user fills them in. */
    static void fillIn(final WaitingReportDetailActivity detail, final String violation, boolean choosePhoto) throws Exception {
        type(detail, R.id.car_num_et, "C12345");
        click(detail, R.id.car_color_layout);
        // Opening the colour row shows a dialog, and the first colour in its grid is chosen.
        GridView colours = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.car_color_grid_view);
        shadowOf(colours).performItemClick(0);
        click(detail, R.id.car_brand_layout);
        // pick passes the picker screen to the lambda. Consumer cannot throw checked exceptions,
        // so they are wrapped in IllegalStateException.
        pick(detail, picker -> {
            try {
                // Brands arrive after the screen opens, so the first row is clicked only once the
                // list has children.
                waitFor(() -> ((RecyclerView) picker.findViewById(R.id.car_brand_list)).getChildCount() > 0);
                clickRow((RecyclerView) picker.findViewById(R.id.car_brand_list), 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        click(detail, R.id.peccancy_content_layout);
        pick(detail, picker -> {
            try {
                // The violation picker reuses the car_brand_list id for its list.
                RecyclerView list = (RecyclerView) picker.findViewById(R.id.car_brand_list);
                // Waiting for at least ten items and a laid-out first row gives the list time to
                // load and bind. Only rows on screen can match below, because findViewByPosition
                // returns null for the rest.
                waitFor(() -> list.getAdapter().getItemCount() >= 10 && list.getLayoutManager().findViewByPosition(0) != null);
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    View row = list.getLayoutManager().findViewByPosition(i);
                    if (row != null && ((android.widget.TextView) row.findViewById(R.id.peccancy_content_name_tv)).getText().toString().equals(violation)) {
                        row.performClick();
                        return;
                    }
                }
                StringBuilder seen = new StringBuilder();
                for (int i = 0; i < list.getChildCount(); i++) {
                    seen.append(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.peccancy_content_name_tv)).getText()).append(',');
                }
                // AssertionError is an Error, not an Exception, so the catch below lets it through
                // unwrapped. Its message carries the visible names and the item count.
                throw new AssertionError("no " + violation + " in " + seen + " of " + list.getAdapter().getItemCount());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        if (choosePhoto) {
            choosePhoto(detail);
        }
    }

    static void choosePhoto(WaitingReportDetailActivity detail) {
        // Tapping the first photo shows the select box on the same screen. Back then leaves that
        // view, not the form, as the later report clicks in the tests show.
        clickRow((RecyclerView) detail.findViewById(R.id.photo_grid_view), 0);
        CheckBox choose = (CheckBox) detail.findViewById(R.id.select_photo_cb);
        // The box is marked pressed before the click, as a finger would leave it.
        choose.setPressed(true);
        choose.performClick();
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedRecordIsReportedAndShowsInTheHistory() throws Exception {
        logIn();
        savedRecord();
        MainActivity main = mainTab(1);
        final WaitingReportFragment waiting = fragment(main.getSupportFragmentManager().getFragments(), WaitingReportFragment.class);
        final RecyclerView rows = (RecyclerView) waiting.getView().findViewById(R.id.recycler_view);
        // With one saved record the list has two rows, and the record is the row at position 1.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        clickRow(rows, 1);
        // The row starts the detail screen itself, so the test takes that intent, which has "from"
        // set to "list", and starts the activity by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("list", open.getStringExtra("from"));

        final WaitingReportDetailActivity detail = start(WaitingReportDetailActivity.class, open);
        fillIn(detail, "闯红灯", true);
        // After one photo is chosen, the hint counts it against the allowed range of 1 to 3
        // photos.
        assertEquals("已选择1张照片（1-3张）", ((android.widget.TextView) detail.findViewById(R.id.upload_tips_tv)).getText().toString());
        click(detail, R.id.report_btn);
        waitFor(detail::isFinishing);
        // A successful report finishes with RESULT_OK and removes the record from the stored list.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(SpUtil.getInstance().getWaitingRecordList().isEmpty());

        MainActivity history = mainTab(2);
        final HistoryItemFragment pending = fragment(history.getSupportFragmentManager().getFragments(), HistoryItemFragment.class);
        final RecyclerView reports = (RecyclerView) pending.getView().findViewById(R.id.recycler_view);
        // The report then shows as the only entry on the history tab.
        waitFor(() -> reports.getAdapter().getItemCount() == 1);
    }

    @Test
    public void violationTypesAreAskedForAgainAfterAFailedRefresh() throws Exception {
        logIn();
        final RecyclerView list = (RecyclerView) start(SelectPeccacnyContentActivity.class, null).findViewById(R.id.car_brand_list);
        // The violation list holds 12 types when the server answers.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        server.setOffline(true);
        pull(list);
        // With the server offline, the pull fails once and is logged as RESPONSE_FAILED.
        waitFor(() -> logged("RESPONSE_FAILED") == 1);
        server.setOffline(false);
        pull(list);
        // Back online, a second pull must request the list again and restore all 12 types, so one
        // failed refresh does not stop later ones.
        waitFor(() -> logged("REQUEST_URL-→http://server.example:18080/appSystem/findViolationTypeList") == 5 && list.getAdapter().getItemCount() == 12);
    }

    /**
     * Opens the form for a freshly saved record at list position 0, with the same extras the
     * waiting list sends.
     */
    private static WaitingReportDetailActivity openSaved(String reportTime) throws Exception {
        WaitingRecord record = savedRecord(reportTime);
        return start(WaitingReportDetailActivity.class, new Intent().putExtra("waitingRecord", record)
                .putExtra("position", 0).putExtra("from", "list"));
    }

    @Test
    public void formIsCheckedAndAReportNeedsAnUploadLeft() throws Exception {
        JsonObject account = logIn();
        final WaitingReportDetailActivity detail = openSaved("2026-12-15 08:00:00");
        // An empty form fails on the plate number first.
        click(detail, R.id.report_btn);
        assertEquals("请输入车牌号", toast());
        fillIn(detail, "闯红灯", false);
        // A filled form with no chosen photo fails on the photo count.
        click(detail, R.id.report_btn);
        assertEquals("请选择1-3张照片上传", toast());
        choosePhoto(detail);
        // With no uploads left for this user, the report is refused and the form stays open.
        server.setUploadSurplus(account.get("userId").getAsString(), 0);
        click(detail, R.id.report_btn);
        waitFor(() -> "今日举报次数已用完".equals(toast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void illegalParkingIsReportedInTwoStages() throws Exception {
        logIn();
        final WaitingReportDetailActivity first = openSaved("2026-12-15 08:00:00");
        fillIn(first, "违法停车", true);
        // Illegal parking shows the rg1 choice between a first report and a second report.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rg1).getVisibility());
        click(first, R.id.report_btn);
        waitFor(first::isFinishing);
        // The first stage finishes with a toast asking for a second report of the same car later.
        assertEquals("首次举报成功，请稍后对该车辆进行第二次举报", toast());

        // This record's 07:00 time is earlier than the first report at 08:00, so choosing it is
        // refused. Nothing stays selected, as the next report click shows.
        final WaitingReportDetailActivity early = openSaved("2026-12-15 07:00:00");
        fillIn(early, "违法停车", true);
        chooseFirstReport(early);
        waitFor(() -> "二次举报时间须晚于首次举报".equals(toast()));
        click(early, R.id.report_btn);
        assertEquals("请选择首次举报记录", toast());

        // At 08:20 the record is later than the first report, so the choice is accepted and the
        // latest dialog closes before reporting.
        final WaitingReportDetailActivity second = openSaved("2026-12-15 08:20:00");
        fillIn(second, "违法停车", true);
        chooseFirstReport(second);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(second, R.id.report_btn);
        waitFor(second::isFinishing);
        assertEquals("举报成功", toast());
    }

    /**
     * Switches to the second-report option and picks the only earlier report offered. The times
     * view must fill in one group holding exactly one entry.
     */
    private static void chooseFirstReport(WaitingReportDetailActivity detail) throws Exception {
        click(detail, R.id.rb2);
        final ViewGroup times = (ViewGroup) detail.findViewById(R.id.times);
        waitFor(() -> times.getChildCount() == 1);
        ViewGroup choices = (ViewGroup) times.getChildAt(0);
        assertEquals(1, choices.getChildCount());
        choices.getChildAt(0).performClick();
    }

    @Test
    public void deviceReportsAreListedDeletedAndReportedWithTheRecognisedPlate() throws Exception {
        logIn();
        MainActivity main = mainTab(1);
        WaitReportViewPagerFragment pager = fragment(main.getSupportFragmentManager().getFragments(), WaitReportViewPagerFragment.class);
        ((android.support.v4.view.ViewPager) pager.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        DeviceReportListFragment devices = fragment(main.getSupportFragmentManager().getFragments(), DeviceReportListFragment.class);
        final RecyclerView rows = (RecyclerView) devices.getView().findViewById(R.id.recycler_view);
        // The server lists three device records. The third one is then deleted through the confirm
        // dialog.
        waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null);

        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_img).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        clickRow(rows, 1);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // The support library packs a fragment's index into the upper 16 bits of the request code.
        // Only the low 16 bits carry the 300 that the fragment asked for.
        assertEquals(300, open.requestCode & 0xffff);
        final WaitingReportDetailActivity detail = start(WaitingReportDetailActivity.class, open.intent);
        final android.widget.TextView plate = (android.widget.TextView) detail.findViewById(R.id.car_num_et);
        // The recognised plate, C12345 with province 豫, is filled in after the screen opens.
        waitFor(() -> plate.getText().toString().equals("C12345"));
        assertEquals("豫", ((android.widget.TextView) detail.findViewById(R.id.province_tv)).getText().toString());
        fillIn(detail, "违反禁令标志", true);
        click(detail, R.id.report_btn);
        waitFor(detail::isFinishing);
        // The activity result is handed back by hand, and the list drops the reported record as
        // soon as it arrives.
        shadowOf(main).receiveResult(open.intent, shadowOf(detail).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        // A pull to refresh asks the server again: the reported device record stays gone.
        pull(rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }
}
