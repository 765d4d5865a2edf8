/*
 * Handles a Volley response to a status change on one row of a JoinListAdapter. It parses the JSON
 * held under the response key into a DataBean. On success it changes the adapter's list; otherwise
 * it shows the server message as a toast. It then closes the adapter's progress dialog.
 */
package com.ralvatro.dudu.adapter;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ralvatro.dudu.bean.DataBean;
import com.ralvatro.dudu.bean.msg.AttentionBetBean;
import com.ralvatro.dudu.utils.LogUtils;
import com.ralvatro.dudu.utils.ToastUtils2;
import com.ralvatro.dudu.utils.TypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class StatusUpdateListener implements Response.Listener<JSONObject> {
	final int position;
	/**
	 * The status written into the item at position outside mode 1; it is separate from the local
	 * status read from the server reply.
	 */
	final String status;
	final JoinListAdapter adapter;
	StatusUpdateListener(JoinListAdapter adapter, int position, String status){
		this.adapter = adapter;
		this.position = position;
		this.status = status;
	}
	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response) {
		try{
			String json = response.getString("response");
			LogUtils.logDebug("lm_",json);
			DataBean<AttentionBetBean> bd = new Gson().fromJson(json, TypeUtils.newParameterizedType(DataBean.class, AttentionBetBean.class));
			String status = bd.getStatus();
			// Only the status code 000000 counts as success.
			if (status != null && status.equals("000000")){
				// In mode 1 the item leaves the list; otherwise only its status is updated
				if (adapter.mode == 1){
					// When this is the last item, the hosting activity is finished instead of
					// removing the item, so the list is never left empty.
					if (adapter.items.size() > 1){
						adapter.items.remove(position);
						adapter.notifyDataSetChanged();
					}else{
						adapter.activity.finish();
					}
				}else{
					adapter.items.get(position).setStatus(this.status);
					adapter.notifyDataSetChanged();
				}
			}else{
				ToastUtils2.showToast(adapter.activity, bd.getMessage());
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		adapter.progressDialog.cancel();
	}

}
