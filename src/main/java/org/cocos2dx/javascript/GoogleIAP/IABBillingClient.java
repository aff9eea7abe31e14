/*
 * Drives one Play Billing client for the game's products. initIAP connects, and requestProducts
 * then fills productDetailsMap, which purchase and getSkuDetailBySku read later, so a purchase
 * made before the query has answered fails. purchase starts the store's flow on the UI thread and
 * remembers the product in flowProductId. The store answers through onPurchasesUpdated, which
 * reports each paid purchase, checks its signature when that check is on, and consumes it when
 * IAPConst marks it consumable. Every access to the map holds its lock, so query answers can add
 * entries while other calls read it.
 */
package org.cocos2dx.javascript.GoogleIAP;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to Google Play Billing for IAPWrapper: connects, queries the products listed in IAPConst,
 * runs purchases and consumes consumables. Every result goes back through IAPWrapper's static
 * callbacks. A product's billing index is its position in IAPConst.itemIDs, -1 when not listed.
 */
public class IABBillingClient implements InterfaceIAP, PurchasesUpdatedListener {
    private static final String TAG = "IABBillingClient";

    /**
     * Must be an Activity, because purchase casts it to one to start the flow.
     */
    private final Context context;
    private final BillingClient billingClient;
    /**
     * LinkedHashMap keeps the order in which ids first arrived. A later answer for the same id
     * replaces its details without moving it, so the list sent to returnSkuDetails keeps a stable
     * order.
     */
    private final Map<String, ProductDetails> productDetailsMap = new LinkedHashMap<>();
    /**
     * The product of the flow started last. onPurchasesUpdated reads and clears it to name the
     * billing index of a failed or cancelled flow. While it is null that index is "-1".
     */
    private String flowProductId = null;
    /**
     * Off unless enableUserSideVerification turns it on; while on, a purchase whose signature
     * fails against IAPConst.apiKey is reported as failed.
     */
    private boolean userSideVerification = false;

    public IABBillingClient(Context context) {
        this.context = context;
        // setListener(this) sends every purchase update to onPurchasesUpdated.
        // enablePendingPurchases lets purchases arrive in the pending state, which handlePurchase
        // skips.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
    }

    public void initIAP() {
        // The connection is made asynchronously, and onInitialized is told true only for response
        // code OK. A later disconnect reports false, so the wrapper can hear onInitialized more
        // than once.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "Billing setup finished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                IAPWrapper.onInitialized(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "Billing service disconnected");
                IAPWrapper.onInitialized(false);
            }
        });
    }

    /**
     * Queries every product of IAPConst, one query per product type as Play Billing requires.
     */
    public void requestProducts() {
        List<QueryProductDetailsParams.Product> inapp = new ArrayList<>();
        List<QueryProductDetailsParams.Product> subs = new ArrayList<>();
        for (int i = 0; i < IAPConst.itemIDs.length; i++) {
            // itemTypes is read in parallel with itemIDs and must be at least as long. Any type
            // other than SUBSCRIPTION is queried as a one-time product.
            boolean isSubs = IAPConst.itemTypes[i] == IAPConst.SUBSCRIPTION;
            (isSubs ? subs : inapp).add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(IAPConst.itemIDs[i])
                    .setProductType(isSubs ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                    .build());
        }
        // A type with no products is never queried, so IAPWrapper gets one or two answers, one per
        // type queried, in whatever order the store sends them.
        if (!inapp.isEmpty()) {
            queryProducts(inapp, BillingClient.ProductType.INAPP);
        }
        if (!subs.isEmpty()) {
            queryProducts(subs, BillingClient.ProductType.SUBS);
        }
    }

    private void queryProducts(List<QueryProductDetailsParams.Product> products, final String type) {
        final IABBillingClient self = this;
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                        // On a failed or empty answer the map is left as it was, and only the
                        // outcome and the type are reported.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.e(TAG, "Product query failed: " + billingResult.getDebugMessage());
                            IAPWrapper.onRequestResult(self, IAPWrapper.REQUEST_FAIL, type, billingResult.getDebugMessage());
                            return;
                        }
                        if (list == null || list.isEmpty()) {
                            Log.w(TAG, "The store knows none of the " + type + " products");
                            IAPWrapper.onRequestResult(self, IAPWrapper.NULL_PRODUCT_LIST, type, "");
                            return;
                        }
                        List<ProductDetails> all;
                        synchronized (productDetailsMap) {
                            for (ProductDetails details : list) {
                                productDetailsMap.put(details.getProductId(), details);
                            }
                            // The list copies every product stored so far, not just this answer.
                            // With 2 one-time products and 1 subscription, the first answer to
                            // arrive sends a list of 2 or 1 and the second sends all 3.
                            all = new ArrayList<>(productDetailsMap.values());
                        }
                        IAPWrapper.returnSkuDetails(all);
                        IAPWrapper.onRequestResult(self, IAPWrapper.REQUEST_SUCCESS, type, "");
                    }
                });
    }

    public void purchase(final String productId) {
        // Worked out first, so that each failure report below carries the product's index.
        final String billingIndex = billingIndexOf(productId);
        final ProductDetails details;
        synchronized (productDetailsMap) {
            details = productDetailsMap.get(productId);
        }
        // Details exist only after a query answer stored them. A purchase before that, or of an id
        // the store did not return, fails at once and opens no store UI.
        if (details == null) {
            Log.e(TAG, "No product details for " + productId);
            IAPWrapper.onPayResult(this, IAPWrapper.PAYRESULT_FAIL, billingIndex);
            return;
        }
        final Activity activity = (Activity) context;
        final IABBillingClient self = this;
        // Play Billing starts its flow from the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before the launch so that onPurchasesUpdated can find the product. It is
                // cleared when the flow does not start, so a later update is not reported against
                // it.
                flowProductId = productId;
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                        .build();
                BillingResult result = billingClient.launchBillingFlow(activity, params);
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "Purchase flow not started: " + result.getDebugMessage());
                    flowProductId = null;
                    IAPWrapper.onPayResult(self, IAPWrapper.PAYRESULT_FAIL, billingIndex);
                }
            }
        });
    }

    /**
     * Buys the product listed under this name in IAPConst.items.
     */
    public void purchaseByName(String productName) {
        for (int i = 0; i < IAPConst.items.length; i++) {
            if (IAPConst.items[i].equals(productName)) {
                purchase(IAPConst.itemIDs[i]);
                return;
            }
        }
        Log.e(TAG, "Unknown product name " + productName);
        IAPWrapper.onPayResult(this, IAPWrapper.PAYRESULT_FAIL, "-1");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        // Read and cleared together: one update uses up the remembered product, and any later
        // update without a new flow reports index "-1".
        String productId = flowProductId;
        flowProductId = null;
        // Once the result is OK with a list, this path returns without any failure report, even
        // when the list is empty.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            return;
        }
        Log.w(TAG, "Purchase not completed: " + code + " " + billingResult.getDebugMessage());
        // USER_CANCELED becomes a cancel, and every other code, or OK with a null list, becomes a
        // failure. If the user backs out of a flow for itemIDs[2], the wrapper gets
        // PAYRESULT_CANCEL with "2".
        IAPWrapper.onPayResult(this, code == BillingClient.BillingResponseCode.USER_CANCELED
                ? IAPWrapper.PAYRESULT_CANCEL : IAPWrapper.PAYRESULT_FAIL, billingIndexOf(productId));
    }

    private void handlePurchase(final Purchase purchase) {
        // Only the purchase's first product is looked at. Its index decides both the report and
        // whether the purchase is consumed.
        final String productId = purchase.getProducts().get(0);
        final String billingIndex = billingIndexOf(productId);
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            // A pending purchase is not paid yet; it is reported when its state changes.
            Log.i(TAG, "Purchase pending: " + productId);
            return;
        }
        // With verification off, this whole check is skipped and every purchase in the PURCHASED
        // state is reported as a success.
        if (userSideVerification && !verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Log.e(TAG, "Purchase signature does not verify: " + productId);
            IAPWrapper.onPayResult(this, IAPWrapper.PAYRESULT_FAIL, billingIndex);
            return;
        }
        // Success is reported before the consume. The game hears of the purchase even if the
        // consume later fails, and onConsumed follows only when the consume answers OK.
        IAPWrapper.onPayResult(this, IAPWrapper.PAYRESULT_SUCCESS, billingIndex, productId,
                purchase.getOrderId(), purchase.getOriginalJson());
        // billingIndex is always a decimal string or "-1", so the parse cannot throw. A product
        // missing from IAPConst (-1) is never consumed, and non-consumable types stay owned.
        int index = Integer.parseInt(billingIndex);
        if (index >= 0 && IAPConst.itemTypes[index] == IAPConst.CONSUMABLE) {
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                IAPWrapper.onConsumed(purchase.getOrderId(), purchaseToken, productId, billingIndex,
                                        purchase.getOriginalJson());
                            } else {
                                Log.e(TAG, "Consume failed: " + billingResult.getDebugMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Checks the store's signature of the purchase with the app's public key IAPConst.apiKey.
     */
    private boolean verifySignature(String signedData, String signature) {
        try {
            // apiKey is read as a Base64 X.509 RSA public key, and the signature as Base64
            // SHA1withRSA over the exact UTF-8 bytes of the purchase JSON.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(IAPConst.apiKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Signature check failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns an empty JSONObject for an id with no stored details. Otherwise it holds productId
     * and type, plus price fields from the one-time offer or, for a subscription, from the first
     * phase of its first offer. price_amount_micros is the price times one million, so 0.99 gives
     * 990000.
     */
    public JSONObject getSkuDetailBySku(String sku) {
        JSONObject skuDetail = new JSONObject();
        ProductDetails details;
        synchronized (productDetailsMap) {
            details = productDetailsMap.get(sku);
        }
        if (details == null) {
            return skuDetail;
        }
        try {
            skuDetail.put("productId", details.getProductId());
            skuDetail.put("type", details.getProductType());
            if (details.getOneTimePurchaseOfferDetails() != null) {
                ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                skuDetail.put("price", offer.getFormattedPrice());
                skuDetail.put("price_currency_code", offer.getPriceCurrencyCode());
                skuDetail.put("price_amount_micros", offer.getPriceAmountMicros());
            } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                // Takes the starting phase of the first offer, which may differ from the price
                // charged on later renewals.
                ProductDetails.PricingPhase phase = details.getSubscriptionOfferDetails().get(0)
                        .getPricingPhases().getPricingPhaseList().get(0);
                skuDetail.put("price", phase.getFormattedPrice());
                skuDetail.put("price_currency_code", phase.getPriceCurrencyCode());
                skuDetail.put("price_amount_micros", phase.getPriceAmountMicros());
            }
        } catch (JSONException e) {
            Log.e(TAG, "getSkuDetailBySku error: " + e.getMessage());
        }
        return skuDetail;
    }

    public void enableUserSideVerification(boolean enable) {
        // Applies to purchases handled after this call; earlier reports are not checked again.
        userSideVerification = enable;
    }

    /**
     * A linear search of IAPConst.itemIDs. A null id matches nothing and gives "-1", and a
     * duplicated id gives its first position.
     */
    private static String billingIndexOf(String productId) {
        for (int i = 0; i < IAPConst.itemIDs.length; i++) {
            if (IAPConst.itemIDs[i].equals(productId)) {
                return String.valueOf(i);
            }
        }
        return "-1";
    }
}
