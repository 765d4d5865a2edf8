/*
 * Handles a failed Volley request from the join list by closing the adapter's progress dialog and
 * logging the error message under the tag lm_.
 */
package com.ralvatro.dudu.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvatro.dudu.utils.LogUtils;

class StatusErrorListener implements Response.ErrorListener {
	final JoinListAdapter adapter;
	StatusErrorListener(JoinListAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		adapter.progressDialog.cancel();
		LogUtils.logError("lm_", error.getMessage());
	}

}
