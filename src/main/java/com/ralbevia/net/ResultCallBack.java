package com.ralbevia.net;

/**
 * onReceiveData gets refCode 0; errors get the server retCode, 90001 or 90002.
 */
public interface ResultCallBack {
    void onReceiveData(int refCode, String responseStr, String method);

    void onReceiveError(int refCode, String responseStr, String method);
}
