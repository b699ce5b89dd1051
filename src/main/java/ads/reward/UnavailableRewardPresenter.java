/*
 * Remote data provider whose isReady always returns false, whatever its context.
 */
package ads.reward;

import android.content.Context;

import app.ads.config.RemoteDataProvider;

public class UnavailableRewardPresenter extends RemoteDataProvider {
    public UnavailableRewardPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
