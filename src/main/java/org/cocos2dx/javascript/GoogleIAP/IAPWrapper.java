/*
 * Bridges the game's script layer to an IABBillingClient through a lazily created singleton and
 * static entry points. init stores the Context and builds the client, which reports back through
 * onInitialized. That callback sets IAP_Connect_Success and requests the product list. purchase,
 * purchaseByName, requestProducts and getSkuDetailBySku reach the client only while the flag is
 * true. Product details come back through returnSkuDetails, which caches prices in SkuDetailsStr
 * and SkuDetailObj, and pay results are forwarded to AppActivity.
 */
package org.cocos2dx.javascript.GoogleIAP;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.billingclient.api.ProductDetails;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class IAPWrapper {
	protected static String _IAP_Verification_Server_Path = "";
	protected static String _appId = "";

	public static final int PAYRESULT_SUCCESS = 0;
	public static final int PAYRESULT_FAIL = 1;
	public static final int PAYRESULT_CANCEL = 2;
    public static final int PAYRESULT_RESTORE = 3;
    public static final int PAYRESULT_TIMEOUT = 4;
    public static final int PAYRESULT_NEEDS_VERIFICATION = 5;
    /**
     * A request-style code whose value 3 equals PAYRESULT_RESTORE, so its meaning depends on which
     * callback carries it.
     */
    public static final int NULL_PRODUCT_LIST = 3; // 没有商品列表
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAIL = 1;
    public static final int REQUEST_TIMEOUT = 2;

	private static String _cachedAppName = "";
	private static IAPWrapper _iapWrapper = null;
	private Context _context = null;
    /**
     * Four worker threads are shared by every executeInBackground caller, and extra tasks queue
     * until a thread is free.
     */
    private static ExecutorService _pool = Executors.newFixedThreadPool(4);

    private IABBillingClient iabBillingClient = null;

	private IAPWrapper(){
	}

	public static void executeInBackground(Runnable r) {
		_pool.execute(r);
	}

	public void init(Context context){
		_context = context;
        iabBillingClient = new IABBillingClient(context);
		this.initIAP();
	}
	
	public static void onRestoreComplete(boolean success, String chargeReqId) {

	}
	
	public static void onPurchaseHistory (String products){

	}

	public static void setBillingInfo(String appId, String IAPVerficationServerPath) {
		_IAP_Verification_Server_Path = IAPVerficationServerPath;
		_appId = appId;
	}

	public static void onConsumed(String orderId, String transactionId, String productId, String chargeReqId, String receipt) {

	}

	/**
	 * Forwards billingIndex to AppActivity.payFail whatever ret holds.
	 */
	public static void onPayResult(InterfaceIAP client, int ret, String billingIndex) {
		String className = client.getClass().getName().replace('.', '/');
		AppActivity.payFail("" + billingIndex);
	}

	public static void onRequestResult(InterfaceIAP client, int ret, String type, String extraInfo) {
		String className = client.getClass().getName().replace('.', '/');
	}

	public static void onInitialized(boolean success) {
		// Set even when success is false, in which case requestProducts only logs the error.
		IAP_Connect_Success = success;
		IAPWrapper.requestProducts();
	}

	public static Boolean IAP_Connect_Success = false;
	public static String SkuDetailsStr = "";
	public static JSONObject SkuDetailObj = new JSONObject();


	public void initIAP(){
		iabBillingClient.initIAP();
	}

	public static void onPayResult(InterfaceIAP client, int ret, String item, String billingIndex) {
		String className = client.getClass().getName().replace('.', '/');
	}

	public static void onPayResult(InterfaceIAP client, int ret,
			String billingIndex, String item, String orderId, String receipt) {
		String className = client.getClass().getName().replace('.', '/');

		// A null receipt becomes empty so the joined string reads "index," rather than
		// "index,null".
		if (receipt == null) {
			receipt = "";
		}

		// Only PAYRESULT_SUCCESS is forwarded; every other result code is dropped here.
		switch (ret) {
			case PAYRESULT_SUCCESS:
				AppActivity.payResult(billingIndex + "," + receipt);
				break;
		}
	}
	
	public static void purchase(String productid) {
		if(IAP_Connect_Success){
			getInstance().iabBillingClient.purchase(productid);
		}else{
			Log.e("IAP/Utils", "支付服务装载失败！");
		}
	}

	public static void purchaseByName(String productName) {
		if(IAP_Connect_Success){
			getInstance().iabBillingClient.purchaseByName(productName);
		}else{
			Log.e("IAP/Utils", "支付服务装载失败！");
		}
	}
	
	public static void requestProducts () {
		if(IAP_Connect_Success){
			getInstance().iabBillingClient.requestProducts();
		}else{
			Log.e("IAP/Utils", "支付服务装载失败！");
		}
	}

	public static void returnSkuDetails (List<ProductDetails> list){
		try {
			StringBuilder lines = new StringBuilder();
			// The string is rebuilt on each call, but SkuDetailObj is not cleared, so ids from
			// earlier lists stay in it.
			SkuDetailsStr = "";
			for(ProductDetails skuDetail : list) {
				if (skuDetail == null) continue;
				
				String productId = skuDetail.getProductId();
				String priceText = "";
				double priceValue = 0.0;
				String currency = "";
				
				// Product types other than inapp and subs keep the empty price, empty currency and
				// 0.0 set above, and are still recorded.
				if(skuDetail.getProductType().equals("inapp")) {
					// 商品
					ProductDetails.OneTimePurchaseOfferDetails details = skuDetail.getOneTimePurchaseOfferDetails();
					if (details == null) {
						Log.w("IABBillingClient", "INAPP 商品价格信息为空: " + productId);
						continue;
					}
					priceText = details.getFormattedPrice();
					currency = details.getPriceCurrencyCode();
					// Prices arrive in micros, so 990000 micros gives 0.99.
					priceValue = details.getPriceAmountMicros() / 1000000.0;
				} else if(skuDetail.getProductType().equals("subs")) {
					// 订阅
					List<ProductDetails.SubscriptionOfferDetails> offers = skuDetail.getSubscriptionOfferDetails();
					if (offers == null || offers.isEmpty()) {
						Log.w("IABBillingClient", "SUBS 商品价格信息为空: " + productId);
						continue;
					}
					// Only the first offer's first pricing phase is reported; an empty phase list
					// throws and ends the loop through the catch below.
					ProductDetails.PricingPhase pricingPhase =
							offers.get(0).getPricingPhases().getPricingPhaseList().get(0);
					priceText = pricingPhase.getFormattedPrice();
					currency = pricingPhase.getPriceCurrencyCode();
					priceValue = pricingPhase.getPriceAmountMicros() / 1000000.0;
				}
				
				JSONObject entry = new JSONObject();
				entry.put("id", productId);
				entry.put("price", priceText);
				SkuDetailObj.put(productId, entry);
				
				// Each product adds one line shaped id#formattedPrice#currency#value;, for example
				// package_50#$0.99#USD#0.99; followed by a newline.
				lines.append(productId).append("#")
				     .append(priceText).append("#")
				     .append(currency).append("#")
				     .append(priceValue).append(";\n");
				// Updated inside the loop, so products handled before an exception stay visible.
				SkuDetailsStr = lines.toString();
			}
			Log.d("IABBillingClient", "内购价格：\n" + SkuDetailsStr);
			
		} catch (Exception e) {
			Log.e("IABBillingClient", "returnSkuDetails error: " + e.getMessage());
		}
	}
	
	public static JSONObject getSkuDetailBySku(String sku){
		if(IAP_Connect_Success){
			return  getInstance().iabBillingClient.getSkuDetailBySku(sku);
		}else{
			Log.e("IAP/Utils", "支付服务装载失败！");
		}
		return new JSONObject();
	}

	public static String getAppId() {
		return _appId;
	}

	public static String getAppName() {
		String appName = _cachedAppName;
		// Any non-empty cached label, including "unknown", is returned without asking the
		// PackageManager again.
		if (appName != null && !appName.isEmpty())
			return appName;

		appName = "unknown";
		try {
			Context context = getInstance()._context;
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
			appName = packageManager.getApplicationLabel(applicationInfo).toString();
		} catch (Exception ignored) {
		}
		// The fallback is cached too, so a lookup that failed, for example before init left
		// _context null, is not retried.
		_cachedAppName = appName;
		return appName;
	}

	public static IAPWrapper getInstance() {
		// Created on first use with no Context or billing client; init must run on this instance
		// before the client exists.
		if (_iapWrapper == null) {
			_iapWrapper = new IAPWrapper();
		}

		return _iapWrapper;
	}

	public static Context getContext(){
		return IAPWrapper.getInstance()._context;
	}

	public static void enableUserSideVerification(boolean enable){
		// Needs init to have run, because it dereferences iabBillingClient without checking
		// IAP_Connect_Success.
		IAPWrapper.getInstance().iabBillingClient.enableUserSideVerification(enable);
	}

	public static String getIAPVerificationServerPath(){
		return _IAP_Verification_Server_Path;
	}
}
