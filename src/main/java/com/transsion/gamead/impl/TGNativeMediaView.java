/*
 * Holds the main media of a native ad. On construction it adds a placeholder chosen by ad source:
 * TMediaView for 1, a MediaView for 2, nothing otherwise. renderMedia replaces the contents with a
 * given view, or with an ATNativeImageView loaded from a URL, and tags it with the native_ad_media
 * id. getMediaView returns the current child.
 */
package com.transsion.gamead.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativeImageView;
import com.google.android.gms.ads.nativead.MediaView;
import com.hisavana.mediation.ad.TMediaView;
import com.transsion.gamead.R;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.GameAdLog;

public class TGNativeMediaView extends FrameLayout {
    /**
     * Fills the parent and is reused for every child this view adds.
     */
    private final LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private View mediaView;

    public TGNativeMediaView(@NonNull Context context) {
        super(context);
        initMediaView();
    }

    private void initMediaView() {
        switch (AdConfigHelper.getAdSource()) {
            case 1: {
                mediaView = new TMediaView(getContext());
                mediaView.setId(R.id.native_ad_media);
                addView(mediaView, layoutParams);
                break;
            }
            case 2: {
                mediaView = new MediaView(getContext());
                mediaView.setId(R.id.native_ad_media);
                addView(mediaView, layoutParams);
                break;
            }
            default:
                break;
        }
    }

    public TGNativeMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMediaView();
    }

    public TGNativeMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMediaView();
    }

    /**
     * Returns true only when an image was built from the URL. It returns false both when a view
     * was given and when nothing was rendered, so false alone does not mean the slot is empty.
     */
    public final boolean renderMedia(View view, String imageUrl) {
        removeAllViews();
        if (view != null) {
            GameAdLog.debug("GAD_Native", "render media view by TopOn.");
            // A view that already has a parent cannot be added again, so it is first detached from
            // where it is.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setId(R.id.native_ad_media);
            addView(view, layoutParams);
            mediaView = view;
            return false;
        } else if (!TextUtils.isEmpty(imageUrl)) {
            GameAdLog.debug("GAD_Native", "render main image view by TopOn.");
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setImage(imageUrl);
            imageView.setLayoutParams(layoutParams);
            imageView.setId(R.id.native_ad_media);
            addView(imageView, layoutParams);
            mediaView = imageView;
            return true;
        }
        // Nothing given and an empty URL leave the slot empty, while mediaView keeps its old
        // reference.
        return false;
    }

    public View getMediaView() {
        return mediaView;
    }
}
