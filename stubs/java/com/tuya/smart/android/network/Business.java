/*
 * Stand-in for the vendor SDK's API client (no registry serves it): a small okhttp client. It posts
 * {"a": api name, "v": version, "uid": signed-in user, "postData": {...}} as JSON to the address in
 * the system property "platform.api.url" and reads {"success": true, "result": ...} or
 * {"success": false, "errorCode": ..., "errorMsg": ...}; the result is parsed into the asked class
 * with fastjson. Answers arrive on the main thread. A call that needs a session fails while nobody
 * is signed in, as does any call when the property is not set.
 */
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Business {
    public static final String ADDRESS_PROPERTY = "platform.api.url";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface ResultListener<T> {
        /** text: the error message. */
        void onFailure(BusinessResponse response, T bean, String text);

        /** text: the raw result. */
        void onSuccess(BusinessResponse response, T bean, String text);
    }

    public <T> void asyncRequest(ApiParams params, Class<T> type, ResultListener<T> listener) {
        String address = System.getProperty(ADDRESS_PROPERTY, "");
        if (params.isSessionRequire() && !TuyaHomeSdk.getUserInstance().isLogin()) {
            fail(listener, "USER_SESSION_LOSS", "Not signed in");
            return;
        }
        if (address.isEmpty()) {
            fail(listener, "NO_PLATFORM", "No platform address (" + ADDRESS_PROPERTY + ")");
            return;
        }
        JSONObject body = new JSONObject();
        body.put("a", params.getApiName());
        body.put("v", params.getApiVersion());
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            body.put("uid", TuyaHomeSdk.getUserInstance().getUser().getUid());
        }
        body.put("postData", params.getPostData());
        Request request = new Request.Builder().url(address)
                .post(RequestBody.create(body.toJSONString(), MediaType.get("application/json; charset=utf-8")))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, "NETWORK_ERROR", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    JSONObject answer = JSON.parseObject(r.body().string());
                    if (!r.isSuccessful() || !answer.getBooleanValue("success")) {
                        fail(listener, answer.getString("errorCode"), answer.getString("errorMsg"));
                        return;
                    }
                    String result = answer.getString("result");
                    T bean = answer.getObject("result", type);
                    BusinessResponse ok = new BusinessResponse(true, null, null, result);
                    StandInCloud.post(() -> listener.onSuccess(ok, bean, result));
                } catch (Exception e) {
                    fail(listener, "BAD_ANSWER", e.toString());
                }
            }
        });
    }

    private static <T> void fail(ResultListener<T> listener, String code, String message) {
        BusinessResponse response = new BusinessResponse(false, code, message, null);
        StandInCloud.post(() -> listener.onFailure(response, null, message));
    }
}
