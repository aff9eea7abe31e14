// Stand-in for Google Mobile Ads (not served by any registry): SDK start and the global request
// configuration. initialize answers on the main looper with every adapter READY.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MobileAds {
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long start = System.currentTimeMillis();
        AdLoads.post(() -> {
            Map<String, AdapterStatus> map = new HashMap<>();
            // Only this one entry, always READY, is reported; the real SDK also lists each
            // mediation adapter, whose state may be NOT_READY.
            map.put(MobileAds.class.getName(), new Status(AdapterStatus.State.READY,
                    "Ready", (int) (System.currentTimeMillis() - start)));
            Map<String, AdapterStatus> statusMap = Collections.unmodifiableMap(map);
            if (listener != null) {
                listener.onInitializationComplete(() -> statusMap);
            }
        });
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    static final class Status extends AdapterStatus {
        private final State state;
        private final String description;
        private final int latency;

        Status(State state, String description, int latency) {
            this.state = state;
            this.description = description;
            this.latency = latency;
        }

        @Override
        public State getInitializationState() {
            return state;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public int getLatency() {
            return latency;
        }
    }
}
