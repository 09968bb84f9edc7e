/*
 * Main screen with four tabs. The base tab activity takes a title, a fragment class and an icon
 * from the parallel arrays below, matched by index. onCreate requests the video config, and
 * loadData acts on the "from" extra: it refreshes the stored user, or sends a newly registered
 * user to authentication. User-info responses that reach onRefreshData are saved through SpUtil.
 * Back must be pressed twice within one second to leave, and onDestroy deletes recording folders
 * older than a day.
 */
package com.ralbevia.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralbevia.R;
import com.ralbevia.base.BaseFragmentTabActivity;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.bean.VideoConfigBean;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.history.HistoryFragment;
import com.ralbevia.module.home.HomeFragment;
import com.ralbevia.module.me.MeFragment;
import com.ralbevia.module.me.PersonInfoActivity;
import com.ralbevia.module.waiting.WaitReportViewPagerFragment;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.util.CommonUtils;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseFragmentTabActivity {

    /**
     * Set only by the onCreate callback, and only from a non-empty list. It stays null until then,
     * and since it is static it can still hold a value from an earlier instance.
     */
    public static VideoConfigBean videoConfigBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first element of the returned list is kept; an error or an empty list leaves
        // the field unchanged.
        net.getVideoMaxLenth(this, "1", new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                List<VideoConfigBean> list = JsonUtils.jsonToList(response, VideoConfigBean.class);
                if (list != null && !list.isEmpty()) {
                    videoConfigBean = list.get(0);
                }
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {

            }
        });
    }

    @Override
    public void loadData(Bundle saveInstanceState) {
        if (getIntent() != null) {
            // Only "splash" and "register" are acted on; any other value of the extra does nothing
            // here.
            if (getIntent().getStringExtra("from").equals("splash")) {
                // The refresh runs only when an account is stored, and it passes that account's
                // user id.
                if (SpUtil.getInstance().getAccountInfo() != null)
                    net.getUserInfo(this, SpUtil.getInstance().getAccountInfo().getUserId(), resultCallBack);

            } else if (getIntent().getStringExtra("from").equals("register")) {
                /**
                 * 注册成功后去认证
                 */
                UserInfo userInfo = SpUtil.getInstance().getUser();
                // A null status and "N" both count as not yet authenticated, so either one opens
                // the person-info screen in "authenticate" mode.
                if (userInfo.getEidStatus() == null || userInfo.getEidStatus().equals("N")) {
                    startActivity(new Intent(this, PersonInfoActivity.class).putExtra("from", "authenticate"));
                }
            }
        }
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        // Only user-info responses are stored here.
        if (service.equals(NetHttpClient.SERVICE_GET_USER_INFO)) {
            UserInfo userInfo = JsonUtils.jsonToObject(response, UserInfo.class);
            // A response that parses to null leaves the stored user unchanged.
            if (userInfo != null) {
                SpUtil.getInstance().setUser(userInfo);
            }
        }
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{
                "我要举报",
                "待举报",
                "历史举报",
                "我的"
        };
    }

    @Override
    public Class[] getFragments() {
        // Order must match the titles and icons: index 0 is HomeFragment with the first title and
        // selector_tab_home, and so on through index 3.
        return new Class[]{HomeFragment.class,
                WaitReportViewPagerFragment.class,
                HistoryFragment.class,
                MeFragment.class,

        };
    }

    @Override
    public int[] getTabIcons() {
        return new int[]{
                R.drawable.selector_tab_home,
                R.drawable.selector_tab_waiting,
                R.drawable.selector_tab_history,
                R.drawable.selector_tab_me
        };
    }

    @Override
    public Bundle getFragmentArguments(int position) {
        // No tab fragment receives arguments.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True for one second after the first back press; during that window a second press finishes
     * the activity.
     */
    private boolean exit = false;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity. Any message it handles resets the flag.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exit = false;
        }
    };

    @Override
    public void onBackPressed() {
        if (!exit) {
            exit = true;
            Toast.makeText(this, getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
            // Example: a press at 0 ms shows the toast and queues message 0 for 1000 ms. A second
            // press at 600 ms removes that message and finishes; a press at 1200 ms finds the flag
            // cleared and starts over.
            exitHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            exitHandler.removeMessages(0);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so stale recordings are pruned at least whenever this screen goes
        // away.
        clearExpireFile();
    }

    /**
     * 清除过期的录制文件
     */
    private void clearExpireFile() {
        String rootPath = CommonUtils.getSDPath();
        if (rootPath == null)
            return;
        // Each child of the cache directory is treated as a folder whose name is its creation time
        // in milliseconds.
        File file = new File(rootPath + Constant.RECORD_CACHE_DIR);
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (files == null)
                return;
            for (File recordFolder :
                    files) {
                try {
                    // A name that is not a number throws here and the folder is skipped by the
                    // empty catch.
                    long time = Long.parseLong(recordFolder.getName());
                    // 24*60*60*1000 = 86,400,000 ms, which fits in an int. A folder named with a
                    // time 25 hours ago is deleted; one from 23 hours ago is kept.
                    if (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                        CommonUtils.deleteFiles(recordFolder);
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
    }
}
