package com.transsion.gamead.proguard;

public final class GameInfoParams extends EventBundle {

    public GameInfoParams(String platform) {
        this.bundle.putString("target", "gamead");
        this.bundle.putInt("version_type", 2);

        this.bundle.putString("action", "gameInfo");
        this.bundle.putString("platform", platform);

        // Captures AdFlags.callBySupport at construction; later changes are not reflected in this event.
        this.bundle.putBoolean("callBySupport", AdFlags.callBySupport);
    }
}
