// Stand-in for the speech wake-up engine (a recogniser can't be had here). start() loads the
// keyword model named by "kws-file" and takes the microphone, from any engine that had it; what
// the microphone would recognise is handed in through hear(), and each word reaches the
// listening engine as a wake-up event on the main thread. A missing model is reported as an
// error event.
package com.speech.wakeup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public class WakeupEngine {
    public static final String EVENT_WAKEUP = "wp.data";
    private static final String ASSETS = "assets:///";
    private static WakeupEngine listening;
    private final Context context;
    private Callback callback;

    public WakeupEngine(Context context) {
        this.context = context;
    }

    public void start(String params, Callback callback) {
        this.callback = callback;
        try {
            String model = new JSONObject(params).getString("kws-file");
            InputStream in = context.getAssets().open(model.startsWith(ASSETS) ? model.substring(ASSETS.length()) : model);
            in.close();
            listening = this;
        } catch (JSONException | IOException e) {
            post("{\"errorCode\":11,\"errorDesc\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    /** The microphone side: a word the recogniser heard. */
    public static void hear(String word) {
        if (listening != null) {
            listening.post("{\"errorCode\":0,\"word\":" + JSONObject.quote(word) + "}");
        }
    }

    private void post(final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onEvent(EVENT_WAKEUP, json, null, 0, 0);
            }
        });
    }

    public interface Callback {
        void onEvent(String name, String json, byte[] data, int offset, int length);
    }
}
