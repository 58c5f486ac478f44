// Stand-in for the Play in-app billing helper's inventory.
package util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }
}
