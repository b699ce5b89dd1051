/*
 * The base for store products, holding an sku and a price, with each subclass reporting its
 * ProductType.
 */
package license.model;

public abstract class Product {

    // sku
    public String sku;

    // price
    public double price;

    public Product(String sku, double price) {
        this.sku = sku;
        this.price = price;
    }

    public abstract ProductType getType();

}
