/*
 * Error path of ApkUpdater's version check: it marks the check finished in AppConfig even though
 * it failed and logs the Volley message, with no dialog or toast.
 */
package com.ralvatro.dudu.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.common.AppConfig;

class VersionCheckErrorListener implements Response.ErrorListener{

    final ApkUpdater updater;

    VersionCheckErrorListener(ApkUpdater updater){
        this.updater = updater;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppConfig.versionChecked = true;
        LogUtils.logError("lm_", volleyError.getMessage());
    }
}
