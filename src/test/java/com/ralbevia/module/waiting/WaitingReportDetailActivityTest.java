package com.ralbevia.module.waiting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitingReportDetailActivityTest extends Backend {

    /** A record as the camera saves it: three photos in a new record folder. */
    static WaitingRecord savedRecord() throws Exception {
        WaitingRecord record = new WaitingRecord();
        record.setCachePath(CommonUtils.createRecordDirs());
        for (int i = 0; i < 3; i++) {
            File file = new File(record.getCachePath(), i + ".jpg");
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
        record.setReportTime("2026-12-15 08:00:00");
        List<WaitingRecord> list = new ArrayList<>();
        list.add(record);
        SpUtil.getInstance().setWaitingRecordList(list);
        return record;
    }

    /** Plate, colour, brand, violation type and the first photo, as the user fills them in. */
    static void fillIn(final WaitingReportDetailActivity detail, final String violation) throws Exception {
        type(detail, R.id.car_num_et, "C12345");
        click(detail, R.id.car_color_layout);
        GridView colours = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.car_color_grid_view);
        shadowOf(colours).performItemClick(0);
        click(detail, R.id.car_brand_layout);
        pick(detail, picker -> {
            try {
                waitFor(() -> ((RecyclerView) picker.findViewById(R.id.car_brand_list)).getChildCount() > 0);
                clickRow((RecyclerView) picker.findViewById(R.id.car_brand_list), 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        click(detail, R.id.peccancy_content_layout);
        pick(detail, picker -> {
            try {
                RecyclerView list = (RecyclerView) picker.findViewById(R.id.car_brand_list);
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
                throw new AssertionError("no " + violation + " in " + seen + " of " + list.getAdapter().getItemCount());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        clickRow((RecyclerView) detail.findViewById(R.id.photo_grid_view), 0);
        CheckBox choose = (CheckBox) detail.findViewById(R.id.select_photo_cb);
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
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        clickRow(rows, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("list", open.getStringExtra("from"));

        final WaitingReportDetailActivity detail = start(WaitingReportDetailActivity.class, open);
        fillIn(detail, "闯红灯");
        assertEquals("已选择1张照片（1-3张）", ((android.widget.TextView) detail.findViewById(R.id.upload_tips_tv)).getText().toString());
        click(detail, R.id.report_btn);
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(SpUtil.getInstance().getWaitingRecordList().isEmpty());

        MainActivity history = mainTab(2);
        final HistoryItemFragment pending = fragment(history.getSupportFragmentManager().getFragments(), HistoryItemFragment.class);
        final RecyclerView reports = (RecyclerView) pending.getView().findViewById(R.id.recycler_view);
        waitFor(() -> reports.getAdapter().getItemCount() == 1);
    }
}
