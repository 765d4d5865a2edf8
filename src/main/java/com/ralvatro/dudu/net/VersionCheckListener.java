/*
 * Success path of ApkUpdater's version check: it reads the reply's "response" member, parses it
 * with Gson into a DataBean of VersionVO, stores the version in AppConfig and, when the server's
 * version code exceeds the installed one, shows the update dialog.
 */
package com.ralvatro.dudu.net;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.VersionVO;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.PackageInfoUtils;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.utils.TypeUtils;
import com.ralvatro.dudu.common.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckListener implements Response.Listener{
    final ApkUpdater updater;

    VersionCheckListener(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((JSONObject)o);
    }

    public void handleResponse(JSONObject response) {
        try {
            // getString coerces a nested object to its JSON text, which Gson then parses; a
            // missing key throws JSONException and skips the update step.
            String responseJson = response.getString("response");
            LogUtils.logDebug("lm_", responseJson);
            Gson gson = new Gson();
            DataBean<VersionVO> dataBean = gson.fromJson(responseJson, TypeUtils.newParameterizedType(DataBean.class, VersionVO.class));
            if("000000".equals(dataBean.getStatus())) {
                VersionVO version = dataBean.getResult();
                AppConfig.versionInfo = version;
                double versionCode = Double.parseDouble(version.getVersionCode());
                // Codes are compared as doubles: e.g. installed 12 against "13" shows the dialog,
                // while 13 against "13" does not.
                if(PackageInfoUtils.getAppVersion(updater.context).getPackageCode() <  versionCode) {
                    updater.showUpdateDialog(version);
                } else {
                    if(updater.showLatestTip) {
                        ToastUtils2.show(updater.context,"已是最新版本!");
                    }
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Set after the try, so both a handled reply and a caught JSONException mark the check
        // done.
        AppConfig.versionChecked = true;
    }
}
