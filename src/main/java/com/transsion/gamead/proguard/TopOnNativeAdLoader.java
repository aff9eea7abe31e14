/*
 * Implements the native ad on the TopOn SDK. setLoadListener builds an ATNative that reports to a
 * NativeNetworkListener. doLoad requests an ad, and isAdReady asks ATNative for its status.
 * loadNativeAd places one ATNativeAdView inside the container. show takes the loaded NativeAd,
 * inflates a template into that view, fills the template from the ad material, registers the
 * clickable views and prepares the ad. setLoadListener has to run before doLoad, isAdReady and
 * show, and loadNativeAd before show, since these use topOnNative and adView. releaseAd destroys
 * the ad, detaches the listeners and drops all three references.
 */
package com.transsion.gamead.proguard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.transsion.gamead.AdUnitIds;
import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.R;
import com.transsion.gamead.impl.TGNativeIconView;
import com.transsion.gamead.impl.TGNativeLogoView;
import com.transsion.gamead.impl.TGNativeMediaView;

import java.util.ArrayList;
import java.util.List;

public final class TopOnNativeAdLoader extends NativeAd2 {

  /**
   * Null until setLoadListener runs, and reset to null by releaseAd.
   */
  public ATNative topOnNative;
  public NativeAd nativeAd;
  /**
   * Created once by loadNativeAd; show renders every ad into it.
   */
  public ATNativeAdView adView;

  @Override
  public final void show(Activity activity) {
    // Each show replaces the previous ad, so the old one is destroyed first.
    if (nativeAd != null) {
      GameAdLog.error("GAD_Native", "Destroy old native ad.avoid memory leak.");
      nativeAd.destory();
    }
    // Takes the loaded ad from ATNative and attaches a new event listener to it on every show.
    nativeAd = topOnNative.getNativeAd();
    nativeAd.setNativeEventListener(new TopOnNativeEventListener(this));
    GameAdLog.debug("GAD_Native",
        "The native ad is express by TopOn : " + nativeAd.isNativeExpress());
    ATNativePrepareInfo prepareInfo = new ATNativePrepareInfo();

    //template layout
    Context context = this.context;
    View view;
    if (context == null) {
      GameAdLog.error("GAD_Native", "Create template layout failed. Context is null!");
      view = null;
    } else {
      LayoutInflater inflater = LayoutInflater.from(context);
      GameAdLog.debug("GAD_Native",
          "Create template layout. The templateType is : " + config.templateType);
      // config.templateType is only logged; the same layout is always inflated. A throwaway
      // FrameLayout parent with attachToRoot false lets the layout params resolve without
      // attaching the view there.
      view = inflater.inflate(R.layout.game_ad_template_top_image_bottom_text,
          new FrameLayout(this.context), false);
    }
    // Clears the ad view first so it holds only the new template.
    adView.removeAllViews();
    adView.addView(view);
    List<View> clickViews = new ArrayList<>();
    TextView title = view.findViewById(R.id.headline);
    TextView desc = view.findViewById(R.id.secondary);
    Button cta = view.findViewById(R.id.cta);
    TGNativeMediaView mediaView = view.findViewById(R.id.media_container);
    RatingBar ratingBar = view.findViewById(R.id.rating_bar);
    TGNativeIconView iconView = view.findViewById(R.id.icon_container);
    TGNativeLogoView logoView = view.findViewById(R.id.logo_container);
    ATNativeMaterial material = nativeAd.getAdMaterial();

    //media
    boolean mediaStatus = mediaView.renderMedia(
        material.getAdMediaView(mediaView), material.getMainImageUrl());
    // The media view is registered as the main image only when renderMedia succeeds, but it is
    // added to the clickable views either way.
    if (mediaStatus) {
      prepareInfo.setMainImageView(mediaView.getMediaView());
    }
    clickViews.add(mediaView.getMediaView());

    //icon
    View iconAdView = material.getAdIconView();
    String iconImageUrl = material.getIconImageUrl();
    // The icon is shown when the SDK gives either an icon view or an icon URL.
    if (iconAdView != null || iconImageUrl != null) {
      iconView.setVisibility(View.VISIBLE);
      iconView.renderIcon(iconAdView, iconImageUrl);
      prepareInfo.setIconView(iconView.getIconView());
      clickViews.add(iconView.getIconView());
    } else {
      iconView.setVisibility(View.GONE);
    }

    //advertiser
    logoView.renderLogo(material.getAdLogoView(), material.getAdChoiceIconUrl(),
        material.getAdLogo());

    //title
    if (!TextUtils.isEmpty(material.getTitle())) {
      title.setText(material.getTitle());
      prepareInfo.setTitleView(title);
      clickViews.add(title);
    }

    //desc
    if (!TextUtils.isEmpty(material.getDescriptionText())) {
      desc.setText(material.getDescriptionText());
      prepareInfo.setDescView(desc);
      clickViews.add(desc);
    }

    //cta
    if (!TextUtils.isEmpty(material.getCallToActionText())) {
      cta.setText(material.getCallToActionText());
      prepareInfo.setCtaView(cta);
      clickViews.add(cta);
    }

    //rating
    if (material.getStarRating() != null && material.getStarRating() > 0) {
      // Ratings above zero show the bar and make it clickable; none, zero or less hides it.
      ratingBar.setVisibility(View.VISIBLE);
      ratingBar.setRating(material.getStarRating().floatValue());
      clickViews.add(ratingBar);
    } else {
      ratingBar.setVisibility(View.GONE);
    }
    // The click list is set only after all optional views have been added.
    prepareInfo.setClickViewList(clickViews);

    // The ad is rendered into the container before prepare, and both calls use the same adView and
    // template.
    nativeAd.renderAdContainer(adView, view);
    nativeAd.prepare(adView, prepareInfo);
  }

  @Override
  public final void loadNativeAd(Activity activity) {
    // Only the first call creates the view and uses the activity; later calls keep the existing
    // view. The container is emptied so the ad view is its only child.
    if (adView == null) {
      GameAdLog.debug("GAD_Native", "Create and add third native ad view to ad container by TopOn");
      adView = new ATNativeAdView(activity);
      adView.setId(R.id.native_ad);
      container.removeAllViews();
      container.addView(adView);
    }
  }

  @Override
  public final boolean isAdReady() {
    // Returns false before setLoadListener has run and after releaseAd.
    return topOnNative != null && topOnNative.checkAdStatus().isReady();
  }

  @Override
  public final void doLoad() {
    if (checkContext()) {
      GameAdLog.debug("GAD_Native",
          "Call load native ad by TopOn, the ad unit = " + AdUnitIds.getNativeUnitId());
      // Results arrive through the NativeNetworkListener given to ATNative in setLoadListener.
      topOnNative.makeAdRequest();
    }
  }

  @Override
  public final void releaseAd() {
    GameAdLog.debug("GAD_Native", "On native destroy by TopOn");
    if (nativeAd != null) {
      nativeAd.destory();
      nativeAd = null;
    }
    if (topOnNative != null) {
      // The listeners are detached before the reference is dropped. setLoadListener must run again
      // before the next load.
      topOnNative.setAdListener(null);
      topOnNative.setAdSourceStatusListener(null);
      topOnNative.setAdMultipleLoadedListener(null);
      topOnNative = null;
    }
    if (adView != null) {
      adView.removeAllViews();
      adView = null;
    }
  }

  @Override
  public final void setLoadListener(GameAdLoadListener listener) {
    this.loadListener = listener;
    // A new ATNative is built each time the listener is set, using the native unit id.
    topOnNative = new ATNative(context, AdUnitIds.getNativeUnitId(), new NativeNetworkListener(this));
  }

  @Override
  public final String getPlatformName() {
    // The platform label this loader reports is "TopOn".
    return "TopOn";
  }
}
