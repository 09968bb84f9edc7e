/*
 * Checks the history tabs against reports created directly on the server. report submits one
 * report over HTTP and reads back the newest id from the pending list, and tab switches the
 * history pager to a page and returns that page's list. One test shows the pending list loading in
 * pages of ten. The other shows each tab holding only its own statuses, and the detail screen's
 * reason and video for refused and adopted reports.
 */
package com.ralbevia.module.history;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.module.MainActivity;
import com.ralbevia.module.media.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryItemFragmentTest extends Backend {

    /** Submits a report as the report screen does; returns the ids of the user's reports, newest first. */
    private static String report(JsonObject account, String plate, boolean video) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("userId", account.get("userId").getAsString());
        body.addProperty("plateNo", plate);
        body.addProperty("plateColor", "blue");
        body.addProperty("carBrand", "1");
        body.addProperty("location", "洛阳市老城区");
        body.addProperty("reportTime", "2026-12-15 08:00:00");
        body.addProperty("terminal", "1");
        body.addProperty("violationCode", "1625");
        body.addProperty("imgsJsonStr", "[{\"fileUrl\":\"/files/a.jpg\",\"reportTime\":\"2026-12-15 08:00:00\"}]");
        if (video) {
            body.addProperty("videoJsonStr", "{\"fileUrl\":\"/files/v.mp4\",\"imgUrl\":\"/files/c.png\"}");
        }
        call(account, "/appReport/submit", body.toString());
        // The list comes back newest first, so item 0 is the report just submitted; the request
        // asks for status 0, page 1, 10 per page.
        JsonArray list = call(account, "/appReport/list", "{\"reportStatus\":0,\"pageNo\":1,\"pageSize\":10}").getAsJsonArray("result");
        return list.get(0).getAsJsonObject().get("reportId").getAsString();
    }

    private static RecyclerView tab(MainActivity main, int page) throws Exception {
        HistoryFragment history = fragment(main.getSupportFragmentManager().getFragments(), HistoryFragment.class);
        ((ViewPager) history.getView().findViewById(R.id.view_pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        // fragmentList holds the pages in pager order, so the index matches the page just
        // selected.
        HistoryItemFragment item = (HistoryItemFragment) history.fragmentList.get(page);
        return (RecyclerView) item.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void pendingReportsLoadInPagesOfTenUntilAShortPage() throws Exception {
        JsonObject account = logIn();
        // Gives the user an upload surplus of 20, more than the eleven reports below need.
        server.setUploadSurplus(account.get("userId").getAsString(), 20);
        for (int i = 0; i < 11; i++) {
            report(account, "豫C1000" + i, false);
        }
        final RecyclerView list = tab(mainTab(2), 0);
        // The first page holds ten of the eleven reports. Scrolling to its last row asks for page
        // 2, which brings the one that is left.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Page 2 held a single report, fewer than ten, so scrolling to its end must not load
        // again. The sleep and idle give any stray request time to show up in the count.
        list.scrollToPosition(10);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void tabsAskForTheirStatusAndTheDetailPrefersTheSecondAuditsReason() throws Exception {
        JsonObject account = logIn();
        String userId = account.get("userId").getAsString();
        String adopted = report(account, "豫C00001", true);
        String refusedFirst = report(account, "豫C00002", false);
        String refusedSecond = report(account, "豫C00003", false);
        // As the counts below check, statuses 2 and 3 both put a report on the refused tab, and
        // status 4 puts it on the adopted tab.
        server.audit(userId, adopted, 4, "", "");
        server.audit(userId, refusedFirst, 2, "照片不清晰", "");
        server.audit(userId, refusedSecond, 3, "初审意见", "车牌被遮挡");
        MainActivity main = mainTab(2);
        final RecyclerView adoptedTab = tab(main, 1);
        waitFor(() -> adoptedTab.getAdapter().getItemCount() == 1);
        final RecyclerView refusedTab = tab(main, 2);
        waitFor(() -> refusedTab.getAdapter().getItemCount() == 2);

        // Rows come newest first. Row 0 is the report with a second-review opinion and shows that
        // second reason; row 1 has only a first one.
        String[] reasons = {"车牌被遮挡", "照片不清晰"};
        for (int row = 0; row < 2; row++) {
            clickRow(refusedTab, row);
            Intent open = shadowOf(main).getNextStartedActivity();
            // Both rows open the detail screen with position 2, the refused tab's page index.
            assertEquals(2, open.getIntExtra("position", -1));
            final HistoryDetailActivity detail = start(HistoryDetailActivity.class, open);
            final TextView reason = (TextView) detail.findViewById(R.id.peccancy_type_refuse_reason_tv);
            waitFor(() -> reason.getText().length() > 0);
            assertEquals(reasons[row], reason.getText().toString());
            assertEquals("不予采纳原因", ((TextView) detail.findViewById(R.id.peccancy_type_refuse_reason_title_tv)).getText().toString());
        }

        clickRow(adoptedTab, 0);
        final HistoryDetailActivity detail = start(HistoryDetailActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView photos = (RecyclerView) detail.findViewById(R.id.photo_grid_view);
        // The adopted report has one photo and a video, and the grid is expected to show two cells
        // for them.
        waitFor(() -> photos.getAdapter() != null && photos.getChildCount() == 2);
        assertEquals("闯红灯", ((TextView) detail.findViewById(R.id.peccancy_type_refuse_reason_tv)).getText().toString());
        assertEquals("复审已采纳", ((TextView) detail.findViewById(R.id.status)).getText().toString());
        clickRow(photos, 0);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // Only the port and the path are checked, so the host part of the built address may vary.
        assertTrue(play.getStringExtra("video").endsWith(":19005/files/v.mp4"));
        start(VideoActivity.class, play);
    }
}
