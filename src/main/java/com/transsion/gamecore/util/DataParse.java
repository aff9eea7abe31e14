/*
 * Converts between objects and the wire form. requestFormat turns an object into JSON with Gson,
 * Base64-encodes the UTF-8 bytes and wraps them as the request body, and responseParse reverses
 * this for a reply's data. Both return null instead of throwing, and they log the cause only when
 * the secret log is on.
 */
package com.transsion.gamecore.util;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.transsion.gamecore.bean.GcmEncryptResult;
import com.transsion.gamecore.bean.RequestFormat;
import com.transsion.gamecore.proguard.LogConfig;

import java.nio.charset.StandardCharsets;

/**
 * The config protocol's encoding, the same on both ends: the JSON text in Base64 (standard
 * alphabet, no line breaks). A request body is {"data":"<encoded request>"}, and a reply's "data"
 * holds the encoded answer.
 */
public final class DataParse {

    /**
     * Null when the request cannot be serialised.
     */
    public static GcmEncryptResult requestFormat(Object request) {
        try {
            String json = new Gson().toJson(request);
            RequestFormat format = new RequestFormat();
            // NO_WRAP keeps the encoded text on one line, which matches the flag used when
            // decoding.
            format.data = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            GcmEncryptResult result = new GcmEncryptResult();
            result.requestFormat = format;
            return result;
        } catch (Exception e) {
            if (LogConfig.secretEnabled) {
                Log.println(Log.ERROR, "GAD_SECRET", "Can not encode request: " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Decodes a reply's data: the JSON text for String.class, else the JSON read into that class.
     * Null when the data cannot be decoded.
     */
    public static Object responseParse(Class<?> clazz, String data, String url) {
        try {
            // Data that is not valid Base64 throws IllegalArgumentException, which is caught
            // below.
            String json = new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
            // For String.class, the raw JSON text is returned and Gson is skipped.
            if (clazz == String.class) {
                return json;
            }
            // Gson may also return null, for example when the decoded text is empty.
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            if (LogConfig.secretEnabled) {
                Log.println(Log.ERROR, "GAD_SECRET", "Can not decode response of " + url + ": " + e.getMessage());
            }
            return null;
        }
    }
}
