// Stand-in for the Play in-app billing helper and the billing service behind it. It answers
// unpaid: no purchases, and a purchase flow ends in a failed result. Its catalogue (the prices)
// and a completed purchase are set only by a test's own call (stock, completePurchase).
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    private static final Map<String, String> catalogue = new ConcurrentHashMap<String, String>();
    private static final Map<String, Purchase> purchases = new ConcurrentHashMap<String, Purchase>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean disposed;

    /**
     * All arguments are ignored, so no purchase is checked against the public key, as the billing
     * helper checks each purchase's signature.
     */
    public IabHelper(Context context, String base64PublicKey, String developerPayload) {
    }

    /** A test's call: the store sells sku at price. */
    public static void stock(String sku, String price) {
        catalogue.put(sku, price);
    }

    /** A test's call: the store holds a completed, unconsumed purchase of sku. */
    public static void completePurchase(String sku) {
        purchases.put(sku, new Purchase(sku));
    }

    /** A test's call: the store is empty again. */
    public static void reset() {
        catalogue.clear();
        purchases.clear();
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                // Setup always succeeds here, while the billing helper can report that billing is
                // unavailable on the device.
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    /**
     * No check is made for another call still in progress: the billing helper throws
     * IabAsyncInProgressException then, this stub never does.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        final Inventory inventory = new Inventory();
        inventory.purchases.putAll(purchases);
        if (querySkuDetails && moreItemSkus != null) {
            for (String sku : moreItemSkus) {
                String price = catalogue.get(sku);
                if (price != null) {
                    inventory.skuDetails.put(sku, new SkuDetails(price));
                }
            }
        }
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        final Purchase purchase = purchases.get(sku);
        answer(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Purchase not completed: " + sku), null);
                } else {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                }
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        final boolean owned = purchases.remove(purchase.getSku()) != null;
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, owned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                        : new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item not owned: " + purchase.getSku()));
            }
        });
    }

    /** The stand-in's purchases don't go through an activity, so no result is one of its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws IabAsyncInProgressException {
        disposed = true;
    }

    private void answer(Runnable runnable) {
        if (debugLog) {
            Log.d("IabHelper", "answering on the main thread");
        }
        // After dispose the answer is dropped without a word; the billing helper instead throws
        // IllegalStateException from calls made once it is disposed.
        if (!disposed) {
            handler.post(runnable);
        }
    }
}
