/*
 * Robolectric tests for two screens. The first is the province picker, whose rows must be sorted
 * by pinyin initial and reachable through a letter side bar. The second is HomeWebActivity, which
 * shows a link under its title, hands a camera photo back to the page's file chooser and appends
 * encoded parameters to a URL. Both tests open their screen through the inherited start helper.
 * They run the main looper before reading views, so that posted work has happened.
 */
package com.ralbevia.module.waiting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.module.home.HomeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectProvinceActivityTest extends Backend {

    @Test
    public void provincesAreSortedByPinyinAndTheSideBarJumpsToALetter() throws Exception {
        SelectProvinceActivity select = start(SelectProvinceActivity.class, null);
        RecyclerView list = (RecyclerView) select.findViewById(R.id.province_list);
        // Posted layout work runs here, so rows exist before findViewByPosition reads them.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("C", ((TextView) first.findViewById(R.id.tv_index)).getText().toString());
        assertEquals("川", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

        View sideBar = select.findViewById(R.id.side_bar);
        // The bar is treated as 27 equal slots, and 6.5/27 of its height is the middle of the
        // seventh slot. Touching there should scroll the list so that 赣 is the top visible row.
        float y = sideBar.getHeight() * (6.5f / 27);
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int top = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("赣", ((TextView) list.getLayoutManager().findViewByPosition(top).findViewById(R.id.tv_name)).getText().toString());

        // Picking a row finishes the picker with the province abbreviation in the "province" extra
        // of its result.
        clickRow(list, top);
        assertEquals("赣", shadowOf(select).getResultIntent().getStringExtra("province"));
    }

    @Test
    public void theBankListOpensInTheWebScreen() throws Exception {
        HomeWebActivity web = start(HomeWebActivity.class, new Intent().putExtra("link", "file:///android_asset/myInfo.html")
                .putExtra("title", "支持的银行"));
        assertEquals("支持的银行", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView view = (WebView) web.findViewById(R.id.custom_webview);
        assertEquals("file:///android_asset/myInfo.html", shadowOf(view).getLastLoadedUrl());

        // A photo that the camera takes for the page's file chooser reaches the page.
        final Uri[][] chosen = new Uri[1][];
        // The callback only stores the uris that the page would get. The params argument is null.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        // The camera intent is the first of the chooser's initial intents. Its EXTRA_OUTPUT uri
        // names a file in the activity's cache folder.
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        File photo = new File(web.getCacheDir(), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        // One byte is written so that the photo file exists when the result arrives, as after a
        // real shot.
        Files.write(photo.toPath(), new byte[]{1});
        // The result has no data intent, so the uri handed to the page has to come from the
        // camera's output file.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(photo.getPath(), chosen[0][0].getPath());

        // Parameters are encoded and joined to the query that the link already has.
        HashMap<String, String> params = new HashMap<>();
        params.put("addr", "洛阳 A&B");
        // The link already has ?x=1, so the parameter is joined with &. The value is UTF-8
        // percent-encoded, with the space as %20 rather than + and & as %26.
        web.loadUrl("http://server.example:18080/help/a?x=1", params);
        assertEquals("http://server.example:18080/help/a?x=1&addr=%E6%B4%9B%E9%98%B3%20A%26B", shadowOf(view).getLastLoadedUrl());
    }
}
