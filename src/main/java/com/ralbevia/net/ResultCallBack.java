package com.ralbevia.net;

/**
 * onReceiveData gets retCode 0; errors get the server retCode, 90001 or 90002.
 */
public interface ResultCallBack {
    void onReceiveData(int retCode, String response, String service);

    void onReceiveError(int retCode, String response, String service);
}
