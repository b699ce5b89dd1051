/*
 * Describes one purchasable offer in the upgrade list. The constructor sets only the offer kind,
 * the price and a caller-supplied tag. Discount, period and trial days keep their defaults until
 * they are assigned later. The adapters read these fields to build each row.
 */
package license.model;

public class OfferItem {

    // 套餐
    public OfferType product;

    // 价格
    public Price price;

    // 有折扣时
    public double discount = 0.0d;

    // 周期
    public Period period;

    // Trial 设置 >0
    public int trialDays = 0;

    // 标签
    public Object tag;

    public OfferItem(OfferType product, Price price, Object tag) {
        this.product = product;
        this.price = price;
        this.tag = tag;
    }

    public static class Price {

        public double amount;   // 0.99
        public String currency; // USD
    }

    public enum OfferType {
        ProLifetime, ProSubs, PlayProKey, ProInApp
    }
}
