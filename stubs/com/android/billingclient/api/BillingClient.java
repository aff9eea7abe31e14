// Stand-in for Google Play Billing's BillingClient. The billing service cannot be had here: the
// stand-in connects, knows no products and completes no purchase (it answers unpaid) unless a
// test's own call gives it products (addTestProduct) or marks a product's next purchase paid
// (payNextPurchase). Answers arrive on the main looper, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    private static final String TAG = "BillingStandIn";
    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final Set<String> paidNext = new HashSet<>();
    private static final Set<String> unconsumedTokens = new HashSet<>();
    private static int orderCount = 0;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** A test's call: the store now sells this product at this price. */
    public static synchronized void addTestProduct(String productId, String productType,
                                                   String formattedPrice, String currencyCode, long priceMicros) {
        products.put(productId, new ProductDetails(productId, productType, formattedPrice, currencyCode, priceMicros));
    }

    /** A test's call: the next purchase of this product is paid. */
    public static synchronized void payNextPurchase(String productId) {
        paidNext.add(productId);
    }

    /** A test's call: back to a store with no products and no payments. */
    public static synchronized void resetTestStore() {
        products.clear();
        paidNext.clear();
        unconsumedTokens.clear();
    }

    /**
     * The context is ignored, unlike the real builder, which needs it to bind the Play billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup always ends OK on the next main-looper turn and never reports a disconnect, unlike the
     * real client, whose binding can fail.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void queryProductDetailsAsync(final QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.products) {
                ProductDetails details = products.get(product.productId);
                if (details != null && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    responseListener.onProductDetailsResponse(
                            result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<ProductDetails>());
                    return;
                }
                responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
            }
        });
    }

    /**
     * No purchase screen is shown and the activity is ignored. An unpaid flow answers ERROR with a
     * null list, where a real user's cancel gives USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        if (params.productDetailsParams.isEmpty() || params.productDetailsParams.get(0).productDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product given");
        }
        final String productId = params.productDetailsParams.get(0).productDetails.getProductId();
        final boolean paid;
        synchronized (BillingClient.class) {
            if (!products.containsKey(productId)) {
                return result(BillingResponseCode.ITEM_UNAVAILABLE, "Unknown product " + productId);
            }
            paid = paidNext.remove(productId);
        }
        Log.i(TAG, "Purchase flow for " + productId + (paid ? ": paid" : ": no payment"));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.ERROR, "No payment was made"), null);
                    return;
                }
                List<Purchase> purchases = new ArrayList<>();
                try {
                    String token = UUID.randomUUID().toString();
                    JSONObject json = new JSONObject();
                    synchronized (BillingClient.class) {
                        json.put("orderId", "GPA.0000-" + (++orderCount));
                        unconsumedTokens.add(token);
                    }
                    json.put("productId", productId);
                    json.put("purchaseTime", System.currentTimeMillis());
                    json.put("purchaseState", 0);
                    json.put("purchaseToken", token);
                    // The signature is empty, where a real purchase carries one signed by Google
                    // Play, so a signature check on this purchase fails.
                    purchases.add(new Purchase(json.toString(), ""));
                } catch (JSONException e) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.ERROR, e.getMessage()), null);
                    return;
                }
                listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        final boolean owned;
        synchronized (BillingClient.class) {
            owned = unconsumedTokens.remove(params.purchaseToken);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(owned ? result(BillingResponseCode.OK, "")
                        : result(BillingResponseCode.ITEM_NOT_OWNED, "Not owned"), params.purchaseToken);
            }
        });
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here, so build accepts a builder without it, unlike the real library, where
         * build throws IllegalArgumentException unless pending purchases are enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
