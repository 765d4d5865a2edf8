package com.ralvatro.dudu.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.ralvatro.dudu.net.HttpRequestClient;
import com.ralvatro.dudu.utils.ToastUtils2;

/**
 * Base for the app's content fragments: the host activity, a progress dialog made when the
 * fragment is attached (subclasses may replace it), an HTTP client and a toast.
 */
public class BaseFragment extends Fragment {

    /**
     * Null until onAttach runs.
     */
    public Activity activity;
    public ProgressDialog progressDialog;
    public HttpRequestClient httpClient = new HttpRequestClient();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        progressDialog = new ProgressDialog(activity);
    }

    public void showToast(String msg) {
        ToastUtils2.show(activity, msg);
    }
}
