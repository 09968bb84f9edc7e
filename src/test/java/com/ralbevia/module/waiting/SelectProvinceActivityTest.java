package com.ralbevia.module.waiting;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectProvinceActivityTest extends Backend {

    @Test
    public void provincesAreSortedByPinyinAndTheSideBarJumpsToALetter() throws Exception {
        SelectProvinceActivity select = start(SelectProvinceActivity.class, null);
        RecyclerView list = (RecyclerView) select.findViewById(R.id.province_list);
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("C", ((TextView) first.findViewById(R.id.tv_index)).getText().toString());
        assertEquals("川", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

        View sideBar = select.findViewById(R.id.side_bar);
        float y = sideBar.getHeight() * (6.5f / 27);
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int top = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("赣", ((TextView) list.getLayoutManager().findViewByPosition(top).findViewById(R.id.tv_name)).getText().toString());

        clickRow(list, top);
        assertEquals("赣", shadowOf(select).getResultIntent().getStringExtra("province"));
    }

    @Test
    public void theBankListOpensInTheWebScreen() {
        HomeWebActivity web = start(HomeWebActivity.class, new Intent().putExtra("link", "file:///android_asset/myInfo.html")
                .putExtra("title", "支持的银行"));
        assertEquals("支持的银行", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("file:///android_asset/myInfo.html",
                shadowOf((WebView) web.findViewById(R.id.custom_webview)).getLastLoadedUrl());
    }
}
