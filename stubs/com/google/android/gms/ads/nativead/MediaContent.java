// Stand-in for Google Mobile Ads: the main image or video of a native ad.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
