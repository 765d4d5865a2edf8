/*
 * Builds one parameter map per battle request and posts it through the shared HttpRequestClient
 * under one request tag. Every answer, success or failure, goes to the single ApiCallback given at
 * construction, so answers can be told apart only by the URL each method posts to.
 */
package com.ralvatro.dudu.mvp.modle.impl;

import com.ralvatro.dudu.common.UserSession;
import com.ralvatro.dudu.mvp.modle.WarModel;
import com.ralvatro.dudu.net.ApiCallback;
import com.ralvatro.dudu.net.HttpRequestClient;

import java.util.HashMap;

/**
 * Posts the battle requests. The presenters dispatch the answers by these exact URLs.
 */
public class WarModelImpl implements WarModel {

    /**
     * Every request this model posts carries this same tag.
     */
    private String requestTag = "WarModelImpl";
    HttpRequestClient httpClient = new HttpRequestClient();
    /**
     * Set once in the constructor; it receives the answers to all six requests.
     */
    ApiCallback callback;

    public WarModelImpl(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadSimpleWarList(String userId, int pageNo, int pageSize, int forWhat) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Besides userId, which may be empty to ask for every battle, the list also sends the
        // signed-in user's id from UserSession.
        params.put("currentUserId", UserSession.getUserId());
        // pageNo and pageSize go out under the server's names page and showSize; forWhat is passed
        // through unchanged.
        params.put("page", pageNo);
        params.put("showSize", pageSize);
        params.put("forWhat", forWhat);
        httpClient.postApi(requestTag, "http://api.example//war/1.4/getSimpleWar/", params, callback);
    }

    @Override
    public void loadComments(String warId, int pageNo, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        // The battle id is sent under the key productId, and type is always the string "1" for
        // this list.
        params.put("productId", warId);
        params.put("type", "1");
        params.put("page", pageNo);
        params.put("showSize", pageSize);
        httpClient.postApi(requestTag, "http://api.example//1.4/commentsList/", params, callback);
    }

    @Override
    public void voteWar(String userId, String warId, String voteId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("warId", warId);
        params.put("voteId", voteId);
        httpClient.postApi(requestTag, "http://api.example//war/1.4/userVote/", params, callback);
    }

    @Override
    public void reportWar(String userId, String warId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("warId", warId);
        httpClient.postApi(requestTag, "http://api.example//userWarComplaint/", params, callback);
    }

    @Override
    public void loadWar(String userId, String warId, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("warId", warId);
        // Here pageSize limits only the comments that come back with the battle, not a list of
        // battles.
        params.put("showSize", pageSize);
        httpClient.postApi(requestTag, "http://api.example//war/1.4/getWar/", params, callback);
    }

    @Override
    public void loadUserWarScore(String userId, String warId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("warId", warId);
        httpClient.postApi(requestTag, "http://api.example//war/1.4/getUserWarScore/", params, callback);
    }
}
