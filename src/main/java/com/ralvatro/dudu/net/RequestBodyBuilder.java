/*
 * Wraps request parameters in the envelope every call sends, e.g. {"id":5} becomes
 * {"request":{"params":{"id":5}}}.
 */
package com.ralvatro.dudu.net;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求参数组装
 */
public class RequestBodyBuilder {

    public RequestBodyBuilder(){}


    public JSONObject buildRequest(HashMap<String,Object> map){
        // An empty map still produces {"request":{"params":{}}}.
        JSONObject params = new JSONObject(map);
        Map<String,JSONObject> request = new HashMap<>();
        request.put("params",params);
        JSONObject paramsObject = new JSONObject(request);
        Map<String,JSONObject> mapObject = new HashMap<>();
        mapObject.put("request", paramsObject);
        return new JSONObject(mapObject);
    }
}
