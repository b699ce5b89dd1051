/*
 * Fans every presenter event out to each registered listener in list order, so one shared instance
 * can stand wherever a single AdPresenterListener is expected.
 */
package ad.mediation.controller;

import java.util.ArrayList;
import java.util.List;

import ads.presenter.AdPresenterEntity;

public class CompositeAdListener implements AdPresenterListener {
    public static volatile CompositeAdListener instance;

    /**
     * A plain ArrayList iterated by for-each: adding or removing a listener while an event is
     * being delivered throws ConcurrentModificationException.
     */
    public List<AdPresenterListener> listeners = new ArrayList<>();

    @Override
    public void onAdLoadStart(AdPresenterEntity adPresenterEntity) {
        for (AdPresenterListener listener : listeners) {
            listener.onAdLoadStart(adPresenterEntity);
        }
    }

    @Override
    public void onAdShowStart(AdPresenterEntity adPresenterEntity) {
        for (AdPresenterListener listener : listeners) {
            listener.onAdShowStart(adPresenterEntity);
        }
    }

    @Override
    public void onAdClick(AdPresenterEntity adPresenterEntity) {
        for (AdPresenterListener listener : listeners) {
            listener.onAdClick(adPresenterEntity);
        }
    }

    @Override
    public void onAdImpression(AdPresenterEntity adPresenterEntity) {
        for (AdPresenterListener listener : listeners) {
            listener.onAdImpression(adPresenterEntity);
        }
    }

    @Override
    public void onAdFailed(AdPresenterEntity adPresenterEntity) {
        for (AdPresenterListener listener : listeners) {
            listener.onAdFailed(adPresenterEntity);
        }
    }

    @Override
    public void onAdCompleted(AdPresenterEntity adPresenterEntity) {

        for (AdPresenterListener listener : listeners) {
            listener.onAdCompleted(adPresenterEntity);
        }
    }

    /**
     * Created lazily with double-checked locking on the volatile field; the lock taken is
     * AdManager's class object.
     */
    public static CompositeAdListener getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null)
                    instance = new CompositeAdListener();
            }
        }

        return instance;
    }
}
