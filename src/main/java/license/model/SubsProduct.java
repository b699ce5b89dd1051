/*
 * A subscription product with a billing period. hasTrial and trialDays are not set by the
 * constructor and must be assigned separately.
 */
package license.model;

public class SubsProduct extends Product {

    // period
    public Period period;

    // has trial
    public boolean hasTrial = false;

    // trial days
    public int trialDays;

    public SubsProduct(String sku, Period period, double price) {
        super(sku, price);
        this.period = period;
    }

    @Override
    public ProductType getType() {
        return ProductType.SUBS;
    }
}
