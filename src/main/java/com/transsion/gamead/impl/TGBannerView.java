/*
 * Hosts a banner ad in a FrameLayout, backed by a BannerAdController held in AdManager.instance
 * and chosen by ad source. Every load overload ends in showBanner. showBanner checks the SDK
 * enable flag and the ad switch, then the activity, then the thread. Failures go to the listener
 * and to analytics with codes -40, -30 or -20. On success it reports a userShow event, points the
 * controller at this view with the pending style, can add this view to the activity content, and
 * calls show. close and destroy remove the banner and detach this view from the content frame.
 */
package com.transsion.gamead.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.GameAdBannerListener;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.R;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.AdAnalyticsBuilder;
import com.transsion.gamead.proguard.AdManager;
import com.transsion.gamead.proguard.AdmobBannerAd;
import com.transsion.gamead.proguard.BannerAdapter;
import com.transsion.gamead.proguard.BannerAdController;
import com.transsion.gamead.proguard.BannerEvent;
import com.transsion.gamead.proguard.EventBundle;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.TopOnBannerAd;
import com.transsion.gamead.AdSdkHolder;

public class TGBannerView extends FrameLayout {
    /**
     * Params used when this view is added to the activity content. The default is full width, wrap
     * height and bottom gravity. The three-argument load replaces it, and setAdapterSize may
     * narrow its width.
     */
    private FrameLayout.LayoutParams layoutParams;
    /**
     * The controller is shared through AdManager.instance, so every banner view uses the same
     * controller.
     */
    private BannerAdController adHolder;
    private GameAdBannerListener listener;
    /**
     * Set only by the one-argument constructor, so load(Activity) adds the view itself only for
     * views made in code, not for inflated ones.
     */
    private boolean created = false;
    /**
     * Lasts for one load attempt only: showBanner resets it to 0 on every path.
     */
    private int bannerStyle = 0;

    public TGBannerView(@NonNull Context context) {
        super(context);
        GameAdLog.info("GAD_Banner", "Create TGBanner view.");
        created = true;
        initAdHolder();
    }

    private void initAdHolder() {
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // set Gravity
        layoutParams.gravity = Gravity.BOTTOM;
        AdManager instance = AdManager.instance;
        // The controller is created once, by the first view. Later views reuse it even if the ad
        // source has changed since. Source values other than 1, 2 or 3 leave it null.
        if (instance.bannerAd == null) {
            switch (AdConfigHelper.getAdSource()) {
                case 1:
                    instance.bannerAd = new BannerAdapter();
                    break;
                case 2:
                    instance.bannerAd = new AdmobBannerAd();
                    break;
                case 3:
                    instance.bannerAd = new TopOnBannerAd();
                    break;
                default:
                    break;
            }
        }
        adHolder = instance.bannerAd;
    }

    private void showBanner(Activity activity, boolean autoAdd) {

        GameAdLog.debug("GAD_Banner", "User request to show banner.");
        AdAnalyticsBuilder builder = new BannerEvent();
        int errorCode = 0;

        if (AdSdkHolder.config.enabled && AdConfigHelper.getAdSwitch()) {
            // A finishing or destroyed activity is treated like a null one and fails with code
            // -30.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                GameAdLog.error("GAD_Banner", "Activity must be not null.");
                errorCode = -30;
                if (listener != null) {
                    listener.onAdFailedToLoad(errorCode, "Param must be not null.");
                }
                AnalyticsTracker.trackTrigger(builder.userLoadFail(errorCode).bundle);
            } else {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    // The width is clamped before the params are read, so an auto-added banner is
                    // never wider than the screen.
                    setAdapterSize(activity);
                    BannerAdController controller = adHolder;
                    FrameLayout.LayoutParams params = layoutParams;
                    int style = bannerStyle;
                    GameAdLog.debug("GAD_Banner", "Request banner by " + controller.getPlatformName()
                            + ". The ad unit = " + controller.bannerUnitId + ", banner style = " + style);
                    EventBundle event = controller.analytics;
                    // The analytics bundle is reused across requests. The result fields from the
                    // previous report are removed so this userShow event does not carry stale
                    // outcomes.
                    event.bundle.putString("action", "userShow");
                    event.bundle.remove("result");
                    event.bundle.remove("code");
                    event.bundle.remove("msg");
                    event.bundle.remove("adSourceId");
                    event.bundle.remove("hsInfo");
                    event.bundle.remove("responseId");
                    AnalyticsTracker.trackTrigger(event.bundle);
                    // While the controller is already loading, the request is only reported: no
                    // reload and no re-add. The style is still reset below.
                    if (!controller.isLoading()) {
                        controller.context = activity;
                        controller.bannerStyle = style;
                        controller.state = 2;
                        // The previous banner is removed before this view becomes the controller's
                        // container, so only one banner is attached at a time.
                        controller.removeBanner(activity);
                        controller.bannerView = this;
                        setId(R.id.banner_ad_container);
                        controller.retryController.reset();
                        controller.prepareLoad();
                        if (autoAdd) {
                            try {
                                GameAdLog.debug("GAD_Banner", "Auto add to root view group.");
                                // addContentView throws if this view already has a parent. The
                                // catch block undoes the attach and reports failure.
                                activity.addContentView(this, params);
                            } catch (Exception e) {
                                GameAdLog.error("GAD_Banner", "Can not add in root view due to " + e.getMessage()
                                        + ".you can close and retry load again.");
                                controller.removeBanner(activity);
                                // Analytics records -130 while the load listener receives -100 for
                                // the same failure. State 4 marks the attempt as failed.
                                AnalyticsTracker.trackTrigger(controller.analytics.userLoadFail(-130).bundle);
                                GameAdLoadListener loadListener = controller.loadListener;
                                if (loadListener != null) {
                                    loadListener.onAdFailedToLoad(-100,
                                            "Can not add in root view, you can close and retry load again.");
                                }
                                controller.state = 4;
                                bannerStyle = 0;
                                // This early return skips the reset at the end, so bannerStyle is
                                // cleared here as well.
                                return;
                            }
                        }
                        controller.show(activity);
                    }
                } else {
                    GameAdLog.error("GAD_Banner", "You must call it in main thread.");
                    errorCode = -20;
                    if (listener != null) {
                        listener.onAdFailedToLoad(errorCode, "Must be called on the main UI thread!");
                    }
                    AnalyticsTracker.trackTrigger(builder.userLoadFail(errorCode).bundle);
                }
            }
        } else {
            GameAdLog.error("GAD_Banner", "Ad switch was closed.");
            errorCode = -40;
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode, "Ad switch was closed.");
            }
            AnalyticsTracker.trackTrigger(builder.userLoadFail(errorCode).bundle);
        }

        bannerStyle = 0;

    }

    /**
     * For example, on a screen 1080 px wide, MATCH_PARENT or 1200 becomes 1080, while 600 and
     * WRAP_CONTENT stay as they are. A params object passed to load is changed in place.
     */
    private void setAdapterSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        if (layoutParams.width == FrameLayout.LayoutParams.MATCH_PARENT || layoutParams.width > screenWidth) {
            layoutParams.width = screenWidth;
        }
    }

    /**
     * Inflated views leave created false, so load(Activity) does not add them to the content view.
     */
    public TGBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAdHolder();
    }

    public TGBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdHolder();
    }

    /**
     * Unlike destroy, close checks the enable flag, the ad switch, activity liveness and the main
     * thread, and only logs when a check fails.
     */
    public void close(Activity activity) {
        if (AdSdkHolder.config.enabled && AdConfigHelper.getAdSwitch()) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                GameAdLog.error("GAD_Banner", "Activity must not be null while close banner.");
                return;
            }
            if (Looper.getMainLooper() == Looper.myLooper()) {
                BannerAdController controller = adHolder;
                GameAdLog.debug("GAD_Banner", "User request close banner.");
                // The view is detached from android.R.id.content, the frame where addContentView
                // placed it.
                controller.removeBanner(activity);
                controller.destroy();
                ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).removeView(this);
            } else {
                GameAdLog.error("GAD_Banner", "You must call it in main thread .");
            }
        } else {
            GameAdLog.error("GAD_Banner", "Ad switch was closed.");
        }
    }

    /**
     * Only a null activity blocks this; it runs even when the ad switch is off and from any
     * thread.
     */
    public void destroy(Activity activity) {
        if (activity != null) {
            BannerAdController controller = adHolder;
            GameAdLog.debug("GAD_Banner", "User request destroy banner.");
            controller.removeBanner(activity);
            controller.destroy();
            ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).removeView(this);
        } else {
            GameAdLog.error("GAD_Banner", "Activity must not be null while close banner.");
        }
    }

    public void load(Activity activity) {
        showBanner(activity, created);
    }

    public void load(Activity activity, boolean autoAdd) {
        showBanner(activity, autoAdd);
    }

    public void load(Activity activity, boolean autoAdd, FrameLayout.LayoutParams params) {
        // The new params are kept and also used by later loads through the other overloads.
        layoutParams = params;
        load(activity, autoAdd);
    }

    public FrameLayout.LayoutParams getConfigLayoutParamsInfo() {
        return layoutParams;
    }

    public void setListener(GameAdBannerListener listener) {
        this.listener = listener;
        // The controller is shared, so the listener set most recently on any banner view receives
        // the controller's load callbacks.
        adHolder.loadListener = listener;
    }

    public void setBannerStyle(int style) {
        this.bannerStyle = style;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A layout pass is requested on becoming visible so the banner is measured again.
        if (visibility == View.VISIBLE) {
            requestLayout();
        }
    }
}
