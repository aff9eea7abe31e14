/*
 * Builds a new OkHttpClient on each call, with 20-second connect and read timeouts and the shared
 * HeaderDynamicInterceptor.
 */
package com.transsion.gamecore.httprequest;

import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.proguard.ClientConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class RetrofitHelper {

    static OkHttpClient createClient() {
        if (clientConfig == null) {
            synchronized (RetrofitHelper.class) {
                if (clientConfig == null) {
                    clientConfig = new ClientConfig();
                }
            }
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(HeaderDynamicInterceptor.getInstance());
        // Runs on every client build, storing X-PackageName again with the same value. Because the
        // interceptor reads its map per request, earlier clients also send it. init must have run
        // first, since getApp throws otherwise.
        HeaderDynamicInterceptor.add("X-PackageName", GameCoreInitializer.getApp().getPackageName());
        return builder.build();
    }

    private static volatile ClientConfig clientConfig;
}
