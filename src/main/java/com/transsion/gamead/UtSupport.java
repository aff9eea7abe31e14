/*
 * A static entry point that turns each ad call into a task and hands it to
 * AdTaskDispatcher.dispatch, so loads, shows, banner changes and destroys all go the same way. The
 * readiness checks and getVersion call AdHelper directly instead, and tracker goes straight to
 * AnalyticsTracker. The three-argument init forwards to the four-argument one with the total
 * switch on, which queues an SdkInitTask. Banner visibility requests also depend on the static
 * mTGBannerView, which no method in this class assigns.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.game.analytics.AnalyticsTracker;
import com.transsion.gamead.impl.TGBannerView;
import com.transsion.gamead.proguard.AdTaskDispatcher;

import java.util.ArrayList;

public class UtSupport {
    private static final String TAG = "GAD_Info";

    final static ArrayList<String> testDevices = new ArrayList<>();

    static TGBannerView mTGBannerView;

    /**
     * TextUtils.isEmpty drops null and "" ids, unlike AdInitializer.addTestDevice, which stores
     * any value.
     */
    public static void addTestDevice( String testDeviceId){
        if( !TextUtils.isEmpty(testDeviceId)){
            testDevices.add(testDeviceId);
        }
    }

    public static void closeBanner( Activity activity){
        AdTaskDispatcher.dispatch(new BannerCloseTask(activity));
    }

    public static void closeNative(){
        AdTaskDispatcher.dispatch(new NativeAdCloseAllTask());
    }

    public static void configBanner( Activity activity, int width, int height, int marginStart, int verticalAlign, int horizontalAlign){
        AdTaskDispatcher.dispatch(
                new BannerConfigTask(activity, width,  height, marginStart,  verticalAlign, horizontalAlign));
    }

    public static void destroyAppOpenAd(){
        AdTaskDispatcher.dispatch(new AppOpenAdDestroyTask());
    }

    public static void destroyBanner( Activity activity){
        AdTaskDispatcher.dispatch(new BannerDestroyTask(activity));

    }

    public static void destroyInterstitial(){
        AdTaskDispatcher.dispatch(new DestroyInterstitialTask());
    }

    public static void destroyReward(){
        AdTaskDispatcher.dispatch(new DestroyRewardTask());
    }

    public static void destroyRewardInterstitial(){
        AdTaskDispatcher.dispatch(new DestroyRewardInterstitialTask());

    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    public static int dpToPx( Activity activity, float dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int)(dp*density + 0.5F);
    }

    public static String getVersion(){
        return AdHelper.getVersionName();
    }


    /**
     * totalSwitch is passed to the task as given and is not checked here.
     */
    public static void init(Activity activity, String env, boolean isDebug, boolean totalSwitch){
        Log.d(TAG, "Init game ad sdk from unity, the plugin version =1.2.1.0");

        // Only queues the task; when and whether setup runs is up to AdTaskDispatcher and
        // SdkInitTask.
        AdTaskDispatcher.dispatch(
                new SdkInitTask(activity, env, isDebug, totalSwitch));
    }

    /**
     * This and the other readiness checks call AdHelper on the calling thread and do not go
     * through AdTaskDispatcher.
     */
    public static boolean isInterstitialReady(){
        return AdHelper.isInterstitialReady();
    }

    public static boolean isNativeReady(){
        return AdHelper.isNativeReady();
    }

    public static boolean isOpenAppAdReady(){
        return AdHelper.isOpenAppAdReady();
    }

    public static boolean isRewardInterstitialReady(){
        return AdHelper.isRewardInterstitialReady();
    }

    public static boolean isRewardReady(){
        return AdHelper.isRewardReady();
    }

    public static void loadAppOpenAd( Context context,  OnOpenAppLoadListener onOpenAppLoadListener){
        AdTaskDispatcher.dispatch(
                new LoadAppOpenAdTask(context, onOpenAppLoadListener));
    }

    public static void loadBanner( Activity activity,  GameAdBannerListener gameAdBannerListener){
        AdTaskDispatcher.dispatch(new BannerLoadTask(activity, gameAdBannerListener));
    }

    public static void loadInterstitial( Context context,  GameAdLoadListener gameAdLoadListener){
        AdTaskDispatcher.dispatch(
                new LoadInterstitialTask(context, gameAdLoadListener));
    }

    public static void loadNative(Context context, GameAdLoadListener listener) {
        AdTaskDispatcher.dispatch(new NativeAdLoadTask(context, listener));
    }

    public static void loadReward(Context context,  GameAdLoadListener gameAdLoadListener) {
        AdTaskDispatcher.dispatch(new  LoadRewardTask(context, gameAdLoadListener));
    }

    public static void loadRewardInterstitial(Context context, GameAdLoadListener listener) {
        AdTaskDispatcher.dispatch(
                new LoadRewardInterstitialTask(context, listener));
    }

    public static void openPrivacy(Activity activity){
        AdTaskDispatcher.dispatch(new PrivacyOpenTask(activity));
    }

    public static void setBannerStyle( Activity activity, int style) {
        AdTaskDispatcher.dispatch(new BannerStyleTask(activity, style));
    }

    public static void setBannerVisibility(int visibility){
        // When mTGBannerView is null the request is dropped, with no task and no callback.
        if( mTGBannerView!=null)
            AdTaskDispatcher.dispatch(new BannerVisibilityTask(visibility));
    }

    public static void showAppOpenAd( Activity activity, OnOpenAppShowListener onOpenAppShowListener){
        AdTaskDispatcher.dispatch(
                new ShowAppOpenAdTask(activity, onOpenAppShowListener));
    }

    public static void showInterstitial(Activity activity, GameAdShowListener showListener) {
        AdTaskDispatcher.dispatch(new ShowInterstitialTask(activity, showListener));
    }

    public static void showNative( Activity activity, int x, int y, int width, int height, int styleId, GameAdShowListener showListener) {
        // Position and size pass through unchanged; convert dp values with dpToPx before calling.
        AdTaskDispatcher.dispatch(new NativeAdShowTask(activity, x, y, width, height, styleId, showListener));
    }

    public static void showReward( Activity activity,  GameAdRewardShowListener gameAdRewardShowListener) {
        AdTaskDispatcher.dispatch(new ShowRewardTask(activity, gameAdRewardShowListener));
    }

    public static void showRewardInterstitial(Activity activity, GameAdRewardShowListener rewardShowListener) {
        AdTaskDispatcher.dispatch(
                new ShowRewardInterstitialTask(activity, rewardShowListener));
    }

    public static void tracker(String action, String param1, String param2){
        // Sent straight to AnalyticsTracker without the dispatcher.
        AnalyticsTracker.trackCustomEvent(action, param1, param2);
    }

    public static TGBannerView getTGBannerView() {
        return mTGBannerView;
    }

    /**
     * Leaves the total switch on.
     */
    public static void init(Activity activity, String env, boolean isDebug) {
        init(activity, env, isDebug, true);
    }
}
