/*
 * Holds the in-app and subscription item lists exactly as passed, keeping the given references
 * rather than copies.
 */
package purchase.model;

import androidx.annotation.NonNull;

import d.b.a.a.m;

import java.util.List;

public class ProductSkus {
    public List<m> inAppSkus;
    public List<m> subsSkus;

    public ProductSkus(@NonNull List<m> inApp, @NonNull List<m> subs) {
        this.inAppSkus = inApp;
        this.subsSkus = subs;
    }
}
