/*
 * Contract for building one AdProvider from a slot entity and one of its configured provider
 * entries.
 */
package ad.mediation.controller;

import android.content.Context;

import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;
import app.ads.provider.AdProvider;

public interface AdProviderFactory {
    AdProvider createAdProvider(Context context, AdPresenterEntity adPresenterEntity, ProviderInfo2 provider);
}
