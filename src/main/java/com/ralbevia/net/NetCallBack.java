/*
 * Adapts xUtils string-response callbacks to the app's ResultCallBack, tagging every outcome with
 * the service string given at construction. onSuccess parses the body as JSON: a nonzero "retCode"
 * goes to onReceiveError with "retDesc", and zero goes to onReceiveData with the "result" text.
 * Transport failures and unparseable bodies become onReceiveError with fixed codes and localized
 * messages. isCancelled reports true after cancel(), or, unless isRemainCallback is set, when the
 * weakly held page is gone, finishing, or a Fragment that is not resumed.
 */
package com.ralbevia.net;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ralbevia.R;
import com.ralbevia.base.BaseApplication;
import com.ralbevia.base.Constant;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class NetCallBack implements Callback.CommonCallback<String>, Callback.Cancelable {

    /**
     * Held weakly so a pending request does not keep the page alive; both constructors set it, so
     * only its referent can be null.
     */
    private WeakReference<Object> pageRef;
    private ResultCallBack callBack;
    private String service;
    private boolean cancelled = false;

    /**
     * When true, isCancelled skips every page check, so results are still reported after the page
     * is gone; an explicit cancel() is still honoured first.
     */
    boolean isRemainCallback = false;
    public NetCallBack(Object page, String service, ResultCallBack callBack) {
        setReference(page);
        this.service = service;
        this.callBack = callBack;
        this.isRemainCallback = false;
    }

    public NetCallBack(Object page, String service, ResultCallBack callBack,boolean isRemainCallback){
        setReference(page);
        this.service = service;
        this.callBack = callBack;
        this.isRemainCallback = isRemainCallback;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        // A cancel() is reported once: the flag is cleared on the first true answer, so a later
        // call falls through to the page checks.
        if(cancelled) {
            // 每次调用之后重置状态 查询完成之后依旧调用完毕自动重置
            cancelled = false;
            return true;
        }
        if(isRemainCallback){
           return false;
        }
        Object page = pageRef.get();
        if(page == null) {
            return true; // 如果没有Base页面存活，直接 return
        }

        if(page instanceof Activity) {
            return ((Activity) page).isFinishing();
        }
        if(page instanceof Fragment) {
            // A paused or stopped Fragment counts as cancelled, not only a destroyed one.
            return !((Fragment) page).isResumed();
        }
        return false;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        LogUtil.i(Constant.RESPONSE_FAILED + throwable.getMessage());
        // The cause is only logged; the callback gets the same code and timeout message whatever
        // failed.
        callBack.onReceiveError(Constant.REQUEST_FAILED, BaseApplication.getContext().getString(R.string.network_timeout), service);
    }

    @Override
    public void onSuccess(String responseStr) {
        LogUtil.i(Constant.RESPONSE_SUCCESS + responseStr);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseStr);
            // A missing or non-numeric "retCode" throws JSONException and ends in the outer catch
            // as a parse error.
            int retCode = jsonObject.getInt("retCode");
            if (retCode != 0) {
                callBack.onReceiveError(retCode, jsonObject.getString("retDesc"), service);
                return;
            }
            // If "result" is absent the inner catch keeps this default, so {"retCode":0} gives
            // onReceiveData(0, "{}", service); a non-string value is passed on as its JSON text.
            String data = "{}";
            try {
                data = jsonObject.getString("result");
            } catch (Exception ignored) {

            }
            callBack.onReceiveData(retCode, data, service);
        } catch (JSONException e) {
            callBack.onReceiveError(Constant.JSON_FAILED, BaseApplication.getContext().getString(R.string.data_json_failde), service);
        }

    }

    @Override
    public void onFinished() {

    }

    private void setReference(Object reference) {
        pageRef = new WeakReference<>(reference);
    }
}
