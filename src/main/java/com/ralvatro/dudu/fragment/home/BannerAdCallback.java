/*
 * Handles the banner response for LatestFragment. The "response" string field is parsed by Gson
 * into a DataBean of BannerAdResVO. On status "000000" the first banner is stored in the
 * fragment's bannerAd, which the banner click listener can read, and its picture is loaded into
 * bannerImage. Any other status hides the image. Success and error both close the progress dialog.
 */
package com.ralvatro.dudu.fragment.home;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvatro.dudu.bean.BannerAdResVO;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.net.JsonCallback;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BannerAdCallback implements JsonCallback {

    final LatestFragment fragment;

    BannerAdCallback(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // 完成刷新
        fragment.refreshLayout.loadmoreFinish(0);
        // loadmoreFinish is called before any parsing, so the pull indicator stops whatever the
        // response holds.
        try {
            String responseText = response.getString("response");
            Gson gson = new Gson();
            DataBean<BannerAdResVO> dataBean = gson.fromJson(responseText,
                    TypeUtils.newParameterizedType(DataBean.class, BannerAdResVO.class));
            if (dataBean.getStatus().equals("000000")) {
                // 正常数据返回
                BannerAdResVO result = dataBean.getResult();
                // A null result or an empty banner list skips this block, so get(0) never runs on
                // an empty list.
                if (result != null && !result.getBannerAd().isEmpty()) {
                    fragment.bannerAd = result.getBannerAd().get(0);
                    ImageLoader.getInstance().displayImage(result.getBannerAd().get(0).getPicUrl(), fragment.bannerImage);
                }
                // Any success status makes the image visible, even when result is null or holds no
                // banner and bannerAd keeps its earlier value.
                fragment.bannerImage.setVisibility(View.VISIBLE);
            } else {
                fragment.bannerImage.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing "response" key lands here and skips the visibility change, but the dialog
            // below still closes.
            e.printStackTrace();
        }
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        // A network error leaves bannerImage and bannerAd as they were.
        fragment.showToast("网络异常");
        fragment.progressDialog.dismiss();
    }

}
