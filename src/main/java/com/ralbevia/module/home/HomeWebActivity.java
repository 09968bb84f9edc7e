/*
 * Shows a web page: the title comes from the "title" extra (使用说明 when empty), the page URL from
 * the "link" extra, and interceptUrl returns false for every URL.
 */
package com.ralbevia.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ralbevia.base.BaseWebViewActivity;

public class HomeWebActivity extends BaseWebViewActivity {


    @Override
    public void loadData(Bundle savedInstanceState) {

        String title=getIntent().getStringExtra("title");
        this.initTitleBar(TextUtils.isEmpty(title)?"使用说明":title);
        Intent intent=getIntent();
        if (intent!=null){
            loadUrl(intent.getStringExtra("link"));
        }
    }

    @Override
    public boolean interceptUrl(WebView view, String url) {
        return false;
    }
}
