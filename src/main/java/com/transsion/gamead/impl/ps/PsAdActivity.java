/*
 * Shows a locally stored ad page and reports its outcome to the shared PsInterstitialHandler in
 * AdSingletons.instance. onCreate reads the ad info from the handler's session and checks that the
 * plan directory under the app's files dir and the named image files exist. It then fills the
 * views through Glide and plain text, reporting 10 on success, or a negative code and finishing
 * when any piece is missing. Close and back both report 20. The install button routes by the ad's
 * openType to a click notifier, an external deep link or PsInterstitialWebViewActivity, and
 * records each attempt through the session's reportClick.
 */
package com.transsion.gamead.impl.ps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.transsion.gamead.R;
import com.transsion.gamead.UtSupport;
import com.transsion.gamead.bean.AdInfoBean;
import com.transsion.gamead.proguard.AdInfoCache;
import com.transsion.gamead.proguard.AdSingletons;
import com.transsion.gamead.proguard.AdTaskDispatcher;
import com.transsion.gamead.proguard.ClickNotifier;
import com.transsion.gamead.proguard.GameAdLog;
import com.transsion.gamead.proguard.PsInterstitialHandler;
import com.transsion.gamecore.util.EncryptSP;

import java.io.File;

public class PsAdActivity extends Activity {

    private ImageView appDescImage;
    private ImageView appIconImage;
    /**
     * Package-private, like fromView and rootView, because TitleLineAdjuster reads these three
     * views directly when its posted run() executes.
     */
    TextView appNameView;
    private TextView appDescView;
    private TextView installButton;
    private TextView closeButton;
    LinearLayout fromView;
    ConstraintLayout rootView;
    private TextView sourceNameView;
    private ImageView storeIcon;
    /**
     * Captured once in onCreate and read by applyInsets to decide whether to pad the bottom edge;
     * nothing in this class refreshes it afterwards.
     */
    private int orientation;

    /**
     * Pads the decor view by the system bar insets, because content is drawn behind the bars. In
     * landscape the bottom padding is forced to 0: with bars of left 0, top 80, right 0, bottom
     * 48, portrait gives padding (0, 80, 0, 48) and landscape gives (0, 80, 0, 0).
     */
    private WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
        } else {
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        }
        return insets;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the insets listener is attached, since applyInsets depends on this value.
        orientation = getResources().getConfiguration().orientation;

        // A white status bar with the light-status-bar flag gives dark status icons. Turning off
        // decor fitting lets the layout draw behind the bars, so the padding from applyInsets is
        // what keeps content clear of them.
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_ps_ad);

        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), this::applyInsets);

        GameAdLog.debug("GAD_Interstitial", "Open offline ad show page.");

        closeButton = findViewById(R.id.btn_close);
        installButton = findViewById(R.id.btn_install);
        appDescImage = findViewById(R.id.iv_app_desc);
        appIconImage = findViewById(R.id.iv_app_icon);
        appNameView = findViewById(R.id.tv_app_name);
        appDescView = findViewById(R.id.tv_app_desc);
        fromView = findViewById(R.id.ll_from_view);
        rootView = findViewById(R.id.root_view);
        sourceNameView = findViewById(R.id.tv_source_name);
        storeIcon = findViewById(R.id.iv_store);

        // Posted rather than run now, so the adjuster runs later on the main thread, after the
        // title text has been set below; getLineCount() is 0 while the TextView has no layout.
        appNameView.post(new TitleLineAdjuster(this));

        bindClickListeners();

        // Every outcome goes through the singleton handler's onPsResult. Whichever branch runs,
        // the stored adInfo entry is cleared at the end of onCreate, even after finish() has been
        // called, because finish() does not return from this method.
        PsInterstitialHandler handler = AdSingletons.instance;
        AdInfoBean adInfoBean = handler.session.adInfo;
        if (adInfoBean == null) {
            GameAdLog.error("GAD_Interstitial", "Can not parse ad info in ad activity. Close page.");
            handler.onPsResult(-10, "Can not parse ad info in ad activity.");
            finish();
        } else {
            String planId = adInfoBean.planId;
            GameAdLog.secretDebug("GAD_Interstitial", "Offline ad plan id = " + planId);
            // Ad files live under files/ad/<planId>; a missing directory reports -20 and closes
            // the page.
            File adDir = new File(getFilesDir(), "ad/" + planId);
            if (!adDir.exists()) {
                GameAdLog.error("GAD_Interstitial", "Can not find ad file directory while show offline ad.");
                handler.onPsResult(-20, "Can not find ad file directory while show offline ad.");
                finish();
            } else {
                GameAdLog.debug("GAD_Interstitial", "Load offline ad file while show.");
                File iconFile = new File(adDir, adInfoBean.iconName);
                File imageFile = new File(adDir, adInfoBean.imageName);
                File sourceIconFile = null;
                // Starts true so that an ad naming no source icon passes the check below; a source
                // icon must exist on disk only when one is named. For example, an empty sourceIcon
                // leaves sourceIconFile null, and only the icon and main image are tested.
                boolean sourceIconFound = true;
                if (!TextUtils.isEmpty(adInfoBean.sourceIcon)) {
                    sourceIconFile = new File(adDir, adInfoBean.sourceIcon);
                    sourceIconFound = sourceIconFile.exists();
                }

                // Any missing file reports -20, the same code as a missing directory, and closes
                // the page before any view is filled.
                if (!iconFile.exists() || !imageFile.exists() || !sourceIconFound) {
                    GameAdLog.error("GAD_Interstitial", "Can not find image file while show offline ad.");
                    handler.onPsResult(-20, "Can not find image file while show offline ad.");
                    finish();
                } else {
                    loadImage(imageFile, appDescImage, false);
                    if (sourceIconFile != null) {
                        loadImage(sourceIconFile, storeIcon, false);
                    }
                    loadImage(iconFile, appIconImage, true);
                    appNameView.setText(adInfoBean.appName);
                    appDescView.setText(adInfoBean.appDesc);
                    String buttonText = adInfoBean.button;
                    // When the button text or source name is empty, those views keep the text the
                    // layout already gives them.
                    if (!TextUtils.isEmpty(buttonText)) {
                        installButton.setText(buttonText);
                    }
                    if (!TextUtils.isEmpty(adInfoBean.sourceName)) {
                        sourceNameView.setText(adInfoBean.sourceName);
                    }

                    // Reached only after every file check has passed and the views have been
                    // filled.
                    handler.onPsResult(10, null);
                }
            }
        }

        // Clear the stored ad info.
        EncryptSP.putString("adInfo", "");
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(v -> onCloseClick(v));
        installButton.setOnClickListener(v -> onInstallClick(v));
    }

    /**
     * Close current activity.
     * @param v The close button.
     */
    private void onCloseClick(View v) {
        // Reports 20 before finishing; onBackPressed sends the same code, so both ways out look
        // alike to the handler.
        AdSingletons.instance.onPsResult(20, null);
        finish();
    }

    /**
     * Loads a local file through Glide, scoped to the application context rather than this
     * activity. Passing true for isFillet rounds the corners by 16 dp, converted with
     * UtSupport.dpToPx; only the app icon is loaded that way.
     */
    private void loadImage(File file, ImageView imageView, boolean isFillet) {
        RequestManager requestManager = Glide.with(getApplicationContext());
        if (isFillet) {
            RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(UtSupport.dpToPx(this, 16)));
            // Applied to this request only, so later loads on the shared manager stay square.
            requestManager.load(file).apply(options).into(imageView);
            return;
        }
        requestManager.load(file).into(imageView);
    }

    /**
     * Routes the click by openType. Null or 1 only dispatches ClickNotifier and records success. 2
     * opens the link as an ACTION_VIEW intent, recording -30 when no activity resolves it, -20
     * when the attempt throws and -10 when the link is empty. 3 opens the link in
     * PsInterstitialWebViewActivity, with the same -20 and -10 codes. reportClick gets 1 and a
     * null code on success, 0 and a negative code on failure, and the openType last. Any other
     * openType records nothing and dispatches no notifier.
     */
    private void onInstallClick(View v) {
        AdInfoCache session = AdSingletons.instance.session;
        // Assumes session.adInfo is still set at click time; onCreate finishes the page when it is
        // null.
        final Integer openType = session.adInfo.openType;
        if (null == openType || 1 == openType) {
            AdTaskDispatcher.executor.execute(new ClickNotifier(session));
            session.reportClick(1, null, 1);
            return;
        } else if (2 == openType) {
            final String deepLink = session.adInfo.link;
            if (!TextUtils.isEmpty(deepLink)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                    PackageManager packageManager = session.context.getPackageManager();
                    // resolveActivity returns null when no installed app handles the URI, which is
                    // recorded as -30 instead of calling startActivity.
                    ComponentName component = intent.resolveActivity(packageManager);

                    if (component != null) {
                        // The intent is started from session.context, not this activity, and
                        // Android requires NEW_TASK when that context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        session.context.startActivity(intent);
                        session.reportClick(1, null, 2);
                    } else {
                        session.reportClick(0, -30, 2);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    GameAdLog.error("GAD_Interstitial", "Can not open this link.");
                    session.reportClick(0, -20, 2);
                }
            } else {
                GameAdLog.error("GAD_Interstitial", "Can not find deep link path.");
                session.reportClick(0, -10, 2);
            }
            // Runs after the report on every deep-link branch, whether it succeeded or failed.
            AdTaskDispatcher.executor.execute(new ClickNotifier(session));
        } else if (3 == openType) {
            String link = session.adInfo.link;
            if (!TextUtils.isEmpty(link)) {
                try {
                    Intent intent = new Intent(session.context, PsInterstitialWebViewActivity.class);
                    // The web activity reads the URL back from the "link" extra and finishes
                    // itself if the extra is empty.
                    intent.putExtra("link", link);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    session.context.startActivity(intent);
                    session.reportClick(1, null, 3);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    session.reportClick(0, -20, 3);
                    GameAdLog.error("GAD_Interstitial", "Can not open web view activity!");
                }
            } else {
                session.reportClick(0, -10, 3);
                GameAdLog.error("GAD_Interstitial", "Can not find web url.");
            }
            AdTaskDispatcher.executor.execute(new ClickNotifier(session));
        }
    }

    @Override
    public final void onBackPressed() {
        // Sends the same result code as the close button, before the default back handling
        // finishes the activity.
        AdSingletons.instance.onPsResult(20, null);
        super.onBackPressed();
    }

    @Override
    protected final void onDestroy() {
        GameAdLog.debug("GAD_Interstitial", "Offline ad activity on destroy.");
        super.onDestroy();
    }
}
