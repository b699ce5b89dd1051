/*
 * Holds the sku, title and description of a store product as plain strings.
 */
package license.model;

public class ProductInfo {

    public String sku;
    public String title;
    public String description;
}
