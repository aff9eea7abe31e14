/*
 * Base OkHttp callback that turns each outcome into calls on subclass hooks. A transport failure
 * goes to unsuccessful(-1, message, message) and then end(STATE_FAILURE, false). A 2xx reply is
 * parsed as JSON with "data" and "status" fields, data is decoded through DataParse, and
 * successful is called with success true only when status equals "success". A non-2xx reply goes
 * to unsuccessful with the HTTP code, message and body text. onResponse then calls end with
 * STATE_SUCCESSFUL or STATE_UNSUCCESSFUL, chosen by the HTTP status.
 */
package com.transsion.gamecore.bean;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.gamecore.proguard.LogConfig;
import com.transsion.gamecore.util.DataParse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class EncryptCB implements Callback {

    /**
     * The URL is logged only when secret logging is on. Subclasses see code -1, with the
     * throwable's message as both texts.
     */
    public void failure(@NonNull Call call, @NonNull Throwable throwable) {
        String message = "Request failed: " + call.request().url() +
                " " + throwable.getMessage();
        if (LogConfig.secretEnabled) {
            Log.println(Log.ERROR, "GAD_SECRET", message);
        }
        unsuccessful(-1, throwable.getMessage(), throwable.getMessage());
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        failure(call, e);
        end(STATE_FAILURE, false);
    }

    /**
     * Values for end's state argument: 1 for a 2xx reply, 2 for other HTTP codes, 3 for transport
     * failures.
     */
    public static final int STATE_SUCCESSFUL = 1;
    public static final int STATE_UNSUCCESSFUL = 2;
    public static final int STATE_FAILURE = 3;

    public void unsuccessful(int code, String errMsg, String msg) {
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) {
        // This is the HTTP 2xx check, while success below reflects the body's status, and the two
        // can differ: a 200 reply with status "fail" ends as end(STATE_SUCCESSFUL, false).
        boolean successful = response.isSuccessful();
        int code = response.code();
        ResponseBody body = response.body();
        boolean success = false;
        if (successful) {
            EncryptResponseFormat encryptResponseFormat = null;
            if (body != null) {
                JSONObject json = null;
                String content = "";
                try {
                    // The body can be read only once. A read or JSON parse error leaves json
                    // null, which ends in successful(false, 0, null).
                    content = body.string();
                    if (!TextUtils.isEmpty(content)) {
                        json = new JSONObject(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // optString returns "" for a missing key, so status and data are non-null from
                // here on.
                if (json != null) {
                    encryptResponseFormat = new EncryptResponseFormat();
                    encryptResponseFormat.data = json.optString("data");
                    encryptResponseFormat.status = json.optString("status");
                    if (!"success".equals(encryptResponseFormat.status)) {
                        String message = "Get config error, the response " +
                                "from service = " + content;
                        if (LogConfig.secretEnabled) {
                            Log.println(Log.ERROR, "GAD_SECRET", message);
                        }
                    }
                }
            }
            // resultCode stays 0 unless status is exactly "success", in which case it becomes
            // CODE_SUCCESS (1000).
            int resultCode = 0;
            if (encryptResponseFormat != null && encryptResponseFormat.status.equals("success")) {
                resultCode = CODE_SUCCESS;
            }
            String result = null;
            // data is decoded only when it has non-blank text. An empty or missing data field
            // leaves result null even when status is "success".
            if (encryptResponseFormat != null && encryptResponseFormat.data != null && encryptResponseFormat.data.trim().length() > 0) {
                result = (String) DataParse.responseParse(String.class, encryptResponseFormat.data, call.request().url().toString());
            }
            if (CODE_SUCCESS == resultCode) {
                success = true;
            }
            if (!success && encryptResponseFormat != null) {
                String message = "Network error, url:" + call.request().url()
                        + " status:"
                        + encryptResponseFormat.status
                        + " msg:"
                        + encryptResponseFormat.data;
                if (LogConfig.secretEnabled) {
                    Log.println(Log.ERROR, "GAD_SECRET", message);
                }
            }
            // Reached for every 2xx reply, including unparseable ones, which arrive as
            // successful(false, 0, null).
            successful(success, resultCode, result);
            String info = "Response success: result = " + (result == null ? "null" : result);
            if (LogConfig.secretEnabled) {
                Log.println(Log.DEBUG, "GAD_SECRET", info);
            }
        } else {
            String msg = response.message();
            String msgEntity = null;
            if (body != null) {
                try {
                    // The error body is read as text for the unsuccessful hook; a read error
                    // leaves msgEntity null.
                    msgEntity = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String message = "Response error: message = " +
                    msg + " body = " + msgEntity;
            if (LogConfig.secretEnabled) {
                Log.println(Log.ERROR, "GAD_SECRET", message);
            }
            unsuccessful(code, msg, msgEntity);
        }
        int state;
        if (successful) {
            state = STATE_SUCCESSFUL;
        } else {
            state = STATE_UNSUCCESSFUL;
        }
        end(state, success);
    }

    /**
     * Receives every 2xx outcome; code is CODE_SUCCESS or 0, and result may be null.
     */
    abstract public void successful(boolean success, int code, @Nullable String result);


    /**
     * Runs after successful or unsuccessful on each path, so cleanup for both cases can go here.
     */
    public void end(int state, boolean success) {
    }

    public static final int CODE_SUCCESS = 1000;
}
