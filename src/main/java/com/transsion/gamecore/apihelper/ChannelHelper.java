/*
 * Caches the install channel in encrypted preferences under game_channel. The one-argument
 * getChannel asks a TrackerChannel for a fresh value, stores it only when it is non-empty, and
 * always returns whatever is stored, so a failed lookup falls back to the last channel kept.
 */
package com.transsion.gamecore.apihelper;

import android.text.TextUtils;

import com.transsion.gamecore.track.TrackerChannel;
import com.transsion.gamecore.util.EncryptSP;

/**
 * The channel found by a tracker, kept across launches. GameCoreInitializer uses it when set and
 * falls back to the "game_channel" meta-data otherwise.
 */
public final class ChannelHelper {

    private static final String KEY_CHANNEL = "game_channel";

    /**
     * The kept channel, or "" when none was found yet.
     */
    public static String getChannel() {
        return EncryptSP.getString(KEY_CHANNEL, "");
    }

    /**
     * Asks the tracker for the channel and keeps it when it has one. Returns the kept channel.
     */
    public static String getChannel(Object tracker) {
        // Any other object, including null, skips the lookup and returns the stored value.
        if (tracker instanceof TrackerChannel) {
            String channel = ((TrackerChannel) tracker).getChannel();
            if (!TextUtils.isEmpty(channel)) {
                EncryptSP.putString(KEY_CHANNEL, channel);
            }
        }
        return getChannel();
    }
}
