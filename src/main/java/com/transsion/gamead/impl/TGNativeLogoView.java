/*
 * Holds the ad-choices logo of a native ad. Each constructor adds a TAdChoicesView placeholder
 * only when the ad source is 1, and leaves the slot empty otherwise. renderLogo replaces the
 * contents in this order: a given view, then an ATNativeImageView from a URL, then the same image
 * view with a bitmap. The chosen child is tagged with the native_ad_logo id, and getLogoView
 * returns it.
 */
package com.transsion.gamead.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativeImageView;
import com.hisavana.mediation.ad.TAdChoicesView;
import com.transsion.gamead.R;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.GameAdLog;

public class TGNativeLogoView extends FrameLayout {
    /**
     * Shared by every child this view adds, so each logo fills the whole slot.
     */
    private final LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private View logoView;

    public TGNativeLogoView(@NonNull Context context) {
        super(context);
        // The same placeholder setup is repeated in all three constructors.
        if (AdConfigHelper.getAdSource() == 1) {
            logoView = new TAdChoicesView(getContext());
            logoView.setId(R.id.native_ad_logo);
            addView(logoView, layoutParams);
        }
    }

    public TGNativeLogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (AdConfigHelper.getAdSource() == 1) {
            logoView = new TAdChoicesView(getContext());
            logoView.setId(R.id.native_ad_logo);
            addView(logoView, layoutParams);
        }
    }

    public TGNativeLogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (AdConfigHelper.getAdSource() == 1) {
            logoView = new TAdChoicesView(getContext());
            logoView.setId(R.id.native_ad_logo);
            addView(logoView, layoutParams);
        }
    }

    /**
     * All children are removed before anything is added, so earlier content never stays beside the
     * new logo.
     */
    public final void renderLogo(View adChoiceView, String adLogoUrl, Bitmap adLogoBitmap) {
        removeAllViews();
        View view;
        if (adChoiceView != null) {
            GameAdLog.debug("GAD_Native", "render logo view by TopOn.");
            view = adChoiceView;
            view.setId(R.id.native_ad_logo);
            addView(view, layoutParams);
            logoView = view;
        } else {
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setId(R.id.native_ad_logo);
            view = imageView;
            // A non-empty URL wins over the bitmap; the bitmap is used only when the URL is null
            // or empty.
            if (!TextUtils.isEmpty(adLogoUrl)) {
                GameAdLog.debug("GAD_Native", "render logo image view with url by TopOn.");
                addView(imageView, layoutParams);
                imageView.setImage(adLogoUrl);
                logoView = view;
                return;
            }
            // With no view, no URL and no bitmap, the image view is never added and logoView keeps
            // its old reference.
            if (adLogoBitmap != null) {
                GameAdLog.debug("GAD_Native", "render logo image view with bitmap by TopOn.");
                addView(imageView, layoutParams);
                imageView.setImageBitmap(adLogoBitmap);
                logoView = view;
            }
        }
    }

    public View getLogoView() {
        return logoView;
    }
}
