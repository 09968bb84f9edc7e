/*
 * Starts the speech engine with settings serialised from a map, and turns each wake-up event it
 * raises into a listener call. The call is onSuccess with the recognised word when the event's
 * errorCode is 0 or absent, and onError otherwise. Every call also carries the event's JSON
 * wrapped in a WakeUpResult; events with any other name are ignored.
 */
package com.ralbevia.wakeup;

import android.content.Context;

import com.speech.wakeup.WakeupEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Listens for wake-up words through the speech engine and hands each recognised word to the
 * listener.
 */
public class CustomWakeup {
    private final WakeupEngine engine;
    private final IWakeupListener listener;

    public CustomWakeup(Context context, IWakeupListener listener) {
        this.engine = new WakeupEngine(context);
        this.listener = listener;
    }

    /**
     * params carries the engine's settings, such as "kws-file", the keyword model.
     */
    public void start(Map<String, Object> params) {
        engine.start(new JSONObject(params).toString(), new WakeupEngine.Callback() {
            @Override
            public void onEvent(String name, String json, byte[] data, int offset, int length) {
                // The result is built before the name check, so every outcome, parse failures
                // included, hands over the same event text.
                WakeUpResult result = new WakeUpResult(json);
                if (WakeupEngine.EVENT_WAKEUP.equals(name)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // optInt gives 0 for a missing errorCode, so an event without one counts
                        // as a success.
                        if (object.optInt("errorCode") == 0) {
                            listener.onSuccess(object.getString("word"), result);
                        } else {
                            listener.onError(object.optInt("errorCode"), object.optString("errorDesc"), result);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks "word", ends up here with code
                        // -1.
                        listener.onError(-1, e.getMessage(), result);
                    }
                }
            }
        });
    }
}
