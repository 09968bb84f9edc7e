/*
 * Plays one video full screen, taken from the launching intent's "video" extra, in the GSY
 * standard player of activity_video_detail. The player is set up and started in initViews. It is
 * paused and resumed with the activity, and every GSY video is released when the activity is
 * destroyed. The player's back button finishes the activity.
 */
package com.ralbevia.module.media;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.VideoDetailInfo;

public class VideoActivity extends BaseActivity {
    private StandardGSYVideoPlayer videoView;
    String path;

    @Override
    public void initViews(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getIntent() != null) {
            // path is null when the intent carries no "video" extra, and it is still passed to the
            // player.
            path = getIntent().getStringExtra("video");
            VideoDetailInfo info = new VideoDetailInfo();
            info.title = "";
            info.videoPath = path;

            videoView = findViewById(R.id.vv);
            // setUp must run before startPlayLogic, which starts playback of that address.
            videoView.setUp(path, true, "");//设置播放视频地址
            videoView.startPlayLogic();
            videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These calls use videoView, which is assigned only in the intent branch of initViews.
        videoView.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared GSY manager's players so that playback does not continue after this
        // screen is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_detail;
    }
}
