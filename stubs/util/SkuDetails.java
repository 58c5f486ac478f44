// Stand-in for the Play in-app billing helper's product details.
package util;

public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
