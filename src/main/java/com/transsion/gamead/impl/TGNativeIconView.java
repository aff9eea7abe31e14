/*
 * Holds the icon of a native ad. On construction it adds a placeholder chosen by ad source:
 * TIconView for 1, a plain ImageView for 2, nothing otherwise. renderIcon replaces the contents
 * with a given view or, if none is given, an ATNativeImageView loaded from a URL. Either way the
 * child is tagged with the native_ad_icon id, and getIconView returns the last child set.
 */
package com.transsion.gamead.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativeImageView;
import com.hisavana.mediation.ad.TIconView;
import com.transsion.gamead.R;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.GameAdLog;

/**
 * 应用图标
 */
public class TGNativeIconView extends FrameLayout {
    /**
     * One params object fills the parent and is shared by every child this view adds.
     */
    private final LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private View iconView;

    public TGNativeIconView(@NonNull Context context) {
        super(context);
        initIconView();
    }

    private void initIconView() {
        switch (AdConfigHelper.getAdSource()) {
            case 1: {
                iconView = new TIconView(getContext());
                iconView.setId(R.id.native_ad_icon);
                addView(iconView, layoutParams);
                break;
            }
            case 2: {
                iconView = new ImageView(getContext());
                iconView.setId(R.id.native_ad_icon);
                addView(iconView, layoutParams);
                break;
            }
            default:
                break;
        }
    }

    public TGNativeIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initIconView();
    }

    public TGNativeIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIconView();
    }

    /**
     * Removes all children first. A given view takes priority over the URL. If the view is null
     * and the URL is empty, the slot stays empty but iconView still refers to the removed child.
     */
    public final void renderIcon(View view, String iconUrl) {
        removeAllViews();
        if (view != null) {
            GameAdLog.debug("GAD_Native", "render icon view by TopOn.");
            view.setId(R.id.native_ad_icon);
            addView(view, layoutParams);
            iconView = view;
            return;
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            GameAdLog.debug("GAD_Native", "render icon image view by TopOn.");
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setId(R.id.native_ad_icon);
            addView(imageView, layoutParams);
            imageView.setImage(iconUrl);
            iconView = imageView;
        }
    }

    public View getIconView() {
        return iconView;
    }

}
