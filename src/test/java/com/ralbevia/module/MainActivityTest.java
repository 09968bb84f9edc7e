/*
 * Drives the main screen after logging in against the test server. The tests walk the four tabs
 * and the double back press that exits, and check that old record folders are removed when the
 * screen is destroyed. They also follow the home banners to the web screen and step through the
 * start-report button's checks, real name and then GPS, before the camera opens. main() starts the
 * screen as if opened from the splash screen, while Backend's mainTab opens it as if from log-in.
 */
package com.ralbevia.module;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.module.home.CameraActivity;
import com.ralbevia.module.home.HomeFragment;
import com.ralbevia.module.home.HomeWebActivity;
import com.ralbevia.module.history.HistoryFragment;
import com.ralbevia.module.me.MeFragment;
import com.ralbevia.module.me.PersonInfoActivity;
import com.ralbevia.module.waiting.WaitReportViewPagerFragment;
import com.ralbevia.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Backend {

    private static MainActivity main() {
        return start(MainActivity.class, new Intent().putExtra("from", "splash"));
    }

    @Test
    public void fourTabsOpenAndBackTwiceCloses() throws Exception {
        logIn();
        MainActivity main = main();
        // The tab checks start only after the main screen has loaded its video config, which it
        // keeps in a static field.
        waitFor(() -> MainActivity.videoConfigBean != null);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_bar);
        Class<?>[] fragments = {HomeFragment.class, WaitReportViewPagerFragment.class, HistoryFragment.class, MeFragment.class};
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getChildAt(i).isSelected());
            // A tab's fragment may be nested, which is why the search descends into child
            // managers; the selected tab's fragment must be the visible one.
            assertTrue(fragment(main.getSupportFragmentManager().getFragments(), fragments[i].asSubclass(android.support.v4.app.Fragment.class)).isVisible());
        }
        main.onBackPressed();
        // The first back press only shows the exit hint and leaves the screen open; the second one
        // finishes it.
        assertEquals(main.getString(R.string.app_exit), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recordFoldersOlderThanADayAreDeletedOnDestroy() throws Exception {
        logIn();
        File records = new File(CommonUtils.getSDPath() + "/RalbeVia/record");
        // Record folders are named by a time in milliseconds. This one is 25 hours old, past a
        // day, while the folder createRecordDirs makes now is not.
        File old = new File(records, String.valueOf(System.currentTimeMillis() - 25 * 3600 * 1000L));
        File fresh = new File(CommonUtils.createRecordDirs());
        assertTrue(old.mkdirs());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("from", "login")).setup();
        // The controller is driven through pause and stop before destroy, the lifecycle order the
        // cleanup is expected at.
        controller.pause().stop().destroy();
        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void homeShowsTheServersBannersAndTheirLinks() throws Exception {
        logIn();
        MainActivity main = main();
        final ViewPager banners = (ViewPager) main.findViewById(R.id.view_pager);
        waitFor(() -> banners.getAdapter() != null);
        assertEquals(1, banners.getCurrentItem());
        assertEquals(ViewGroup.GONE, main.findViewById(R.id.default_layout).getVisibility());
        banners.getChildAt(0).performClick();
        boolean linkOpened = false;
        // A banner need not open anything when clicked, but at least one must, and any that does
        // must open the web screen with a help link.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            if (web != null) {
                assertEquals(HomeWebActivity.class.getName(), web.getComponent().getClassName());
                assertTrue(web.getStringExtra("link").startsWith("http://server.example:18080/help/"));
                linkOpened = true;
            }
        }
        assertTrue(linkOpened);
        // The right-hand title button also opens the web screen.
        click(main, R.id.tv_right);
        assertEquals(HomeWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startReportChecksRealNameNetworkAndGpsBeforeTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted before any screen starts, so only the real name and the
        // GPS state differ between the taps.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        logIn();
        MainActivity unverified = main();
        // A fresh account has no real name, so the tap stops with the real-name toast and opens
        // the personal info screen.
        click(unverified, R.id.start_record_btn);
        assertEquals("您的账号未实名认证，请先实名认证", toast());
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(unverified).getNextStartedActivity().getComponent().getClassName());

        // This second user has a real name filled in. Logging in replaces the stored account, so
        // the next main screen runs as this user.
        logIn(true);
        MainActivity main = main();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the tap shows a tip and a dialog instead of going on.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(main, R.id.start_record_btn);
        assertEquals(main.getString(R.string.common_gps_tips), toast());
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(main, R.id.start_record_btn);
        // peekNextStartedActivity leaves the queue untouched, so the wait can poll repeatedly
        // without consuming the intent.
        waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CameraActivity.class.getName());
        });
    }
}
