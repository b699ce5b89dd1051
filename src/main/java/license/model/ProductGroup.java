/*
 * Groups a list of products with an int, which the constructor takes as tag and stores as index.
 */
package license.model;

import java.util.List;

public class ProductGroup {

    public List<Product> products;

    public int index;

    public ProductGroup(List<Product> products, int tag) {
        this.products = products;
        this.index = tag;
    }

}
