/*
 * Serialises the RequestFormat to JSON with Gson and POSTs it to the /app/coldStart path under
 * HostEnv's host. The reply is delivered asynchronously to the given EncryptCB.
 */
package com.transsion.gamecore.httprequest;

import com.google.gson.Gson;
import com.transsion.gamecore.bean.EncryptCB;
import com.transsion.gamecore.bean.RequestFormat;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestApi {

    public static void syncAdConfig(RequestFormat requestFormat, EncryptCB callback) {
        Request request = new Request.Builder()
                .url(HostEnv.getHost() + "/app/coldStart")
                .post(RequestBody.create(JSON, new Gson().toJson(requestFormat)))
                .build();
        RetrofitHelper.createClient()
                .newCall(request)
                .enqueue(callback);
    }

    public static final MediaType JSON = MediaType.get("application/json");
}
