/*
 * Callbacks for a heard word, a stop, a failure and audio data; CustomWakeup in this code calls
 * only onSuccess and onError.
 */
package com.ralbevia.wakeup;

public interface IWakeupListener {

    void onSuccess(String word, WakeUpResult result);

    void onStop();

    void onError(int errorCode, String errorMessage, WakeUpResult result);

    void onASrAudio(byte[] data, int offset, int length);
}
