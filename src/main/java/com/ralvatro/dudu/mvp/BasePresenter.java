package com.ralvatro.dudu.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.ralvatro.dudu.net.ApiCallback;
import com.ralvatro.dudu.net.ApiResponse;
import com.ralvatro.dudu.utils.ToastUtils2;

/**
 * Base of the presenters: a loading dialog and toasts on the view's context. The model answers
 * every request through onSuccess or onError, which close the dialog before a subclass handles
 * the answer.
 */
public abstract class BasePresenter implements ApiCallback {

    protected Context context;
    ProgressDialog progressDialog;

    public BasePresenter(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }

    public void showLoading(boolean cancelable, String message) {
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void showToast(String message) {
        ToastUtils2.showToast(context, message);
    }

    /**
     * A status other than "000000" shows the server's message.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        progressDialog.dismiss();
        if (!TextUtils.equals(response.getStatus(), "000000") && !TextUtils.isEmpty(response.getMessage())) {
            showToast(response.getMessage());
        }
    }

    @Override
    public void onError(String url, VolleyError error) {
        progressDialog.dismiss();
        showToast("网络异常");
    }
}
