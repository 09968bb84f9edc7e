/*
 * Tests how NetCallBack routes raw responses into ResultCallBack calls and how its cancelled state
 * behaves. Each callback appends to heard in call order, so one string comparison checks both the
 * routing and the sequence.
 */
package com.ralbevia.net;

import android.app.Activity;

import com.ralbevia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetCallBackTest {
    private final StringBuilder heard = new StringBuilder();
    private final ResultCallBack callBack = new ResultCallBack() {
        @Override
        public void onReceiveData(int retCode, String response, String service) {
            heard.append("data ").append(retCode).append(' ').append(response).append(';');
        }

        @Override
        public void onReceiveError(int retCode, String response, String service) {
            heard.append("error ").append(retCode).append(' ').append(response).append(';');
        }
    };

    @Test
    public void retCodeResultAndBadJsonAreSortedIntoDataOrErrors() {
        NetCallBack net = new NetCallBack(new Object(), "m", callBack);
        // Only retCode 0 counts as data, and with no result the data is "{}". A nonzero code with
        // retDesc passes that text on. A nonzero code without it, like unparsable text, becomes
        // 90002 with the bad-JSON message, and a failed request becomes 90001 with the timeout
        // message.
        net.onSuccess("{\"retCode\":0,\"result\":{\"a\":1}}");
        net.onSuccess("{\"retCode\":0}");
        net.onSuccess("{\"retCode\":2006,\"retDesc\":\"expired\"}");
        net.onSuccess("{\"retCode\":3}");
        net.onSuccess("<html>");
        net.onError(new RuntimeException("down"), false);
        String json = RuntimeEnvironment.getApplication().getString(R.string.data_json_failde);
        String timeout = RuntimeEnvironment.getApplication().getString(R.string.network_timeout);
        assertEquals("data 0 {\"a\":1};data 0 {};error 2006 expired;error 90002 " + json + ";error 90002 " + json
                + ";error 90001 " + timeout + ";", heard.toString());
    }

    @Test
    public void aFinishedPageOrOneCancelCancelsOnce() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NetCallBack net = new NetCallBack(page, "m", callBack);
        assertFalse(net.isCancelled());
        // cancel sets a flag that one isCancelled call reads and clears. A finished page then
        // reports cancelled without any cancel call.
        net.cancel();
        assertTrue(net.isCancelled());
        assertFalse(net.isCancelled());
        page.finish();
        assertTrue(net.isCancelled());
    }
}
