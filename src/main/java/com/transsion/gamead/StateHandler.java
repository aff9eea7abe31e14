/*
 * Handler that passes the "state" int from each message's data to GameAdConfig.initListener, if
 * one is set. The text passed along is GameAdConfig.lastError for state 400 and empty otherwise; a
 * message without the key gives state 0.
 */
package com.transsion.gamead;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class StateHandler extends Handler {
    public StateHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle bundle = message.getData();
        int state = bundle.getInt("state");
        InitListener listener = GameAdConfig.initListener;
        if (listener != null) {
            String data = "";
            if (state == 400) {
                data = GameAdConfig.lastError;
            }
            listener.onStateChange(state, data);
        }
    }
}
