package purchase.model;

import androidx.annotation.NonNull;

import app.store.billing.api.SkuItem;

import java.util.List;

public class ProductSkus {
    public List<SkuItem> inAppSkus;
    public List<SkuItem> subsSkus;

    public ProductSkus(@NonNull List<SkuItem> inApp, @NonNull List<SkuItem> subs) {
        this.inAppSkus = inApp;
        this.subsSkus = subs;
    }
}
