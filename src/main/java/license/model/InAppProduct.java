/*
 * A Product whose getType always reports INAPP; the sku and price are kept by Product.
 */
package license.model;

public class InAppProduct extends Product {

    public InAppProduct(String sku, double price) {
        super(sku, price);
    }

    @Override
    public ProductType getType() {
        return ProductType.INAPP;
    }
}
