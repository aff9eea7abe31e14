// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): the assets of a native ad.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

public interface ATNativeMaterial {
    View getAdMediaView(Object... args);

    String getMainImageUrl();

    View getAdIconView();

    String getIconImageUrl();

    View getAdLogoView();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();

    String getTitle();

    String getDescriptionText();

    String getCallToActionText();

    Double getStarRating();
}
