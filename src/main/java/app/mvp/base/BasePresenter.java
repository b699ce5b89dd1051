/*
 * Base presenter that holds the attached view and passes each lifecycle call to an overridable
 * hook, and each hook does nothing by default. Callers use the final methods (create, attach,
 * start, stop, save, detach), and subclasses override only the on* hooks. When a PresenterRegistry
 * registers a presenter, it adds a listener here. unregisterListeners later walks those listeners
 * to drop this presenter from every registry that holds it, then runs onUnregister.
 */
package app.mvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mvp.registry.PresenterRegistry;
import app.mvp.registry.PresenterUnregistrar;
import app.presenter.PresenterView;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class BasePresenter<V extends PresenterView> implements Presenter {
    @Nullable
    public V view;
    /**
     * A copy-on-write list, so iterating it in unregisterListeners works from a snapshot even if
     * listeners are added at the same time.
     */
    public CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public BasePresenter() {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onAttach(V view) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onSave(Bundle outState) {
    }

    public void onDetach() {
    }

    public void onUnregister() {
    }

    @Nullable
    public final V getView() {
        return this.view;
    }

    public final void create(@Nullable Bundle savedInstanceState) {
        this.onCreate(savedInstanceState);
    }

    public final void start() {
        this.onStart();
    }

    public final void stop() {
        this.onStop();
    }

    /**
     * The cast to V is unchecked, so a view of the wrong type only fails later, where the subclass
     * uses it as V.
     */
    public final void attach(PresenterView view) {
        this.view = (V) view;
        this.onAttach(this.view);
    }

    public final void save(Bundle outState) {
        this.onSave(outState);
    }

    /**
     * onDetach runs before the field is cleared, so subclasses can still reach the view while
     * tearing down.
     */
    public final void detach() {
        this.onDetach();
        this.view = null;
    }

    public final void unregisterListeners() {
        Iterator iterator = this.listeners.iterator();

        // Drop this presenter from every registry that registered it
        while(iterator.hasNext()) {
            // Assumes every listener is a PresenterUnregistrar; any other Listener type would
            // throw ClassCastException here.
            PresenterUnregistrar listener = (PresenterUnregistrar) iterator.next();
            PresenterRegistry registry = listener.registry;
            // The key is looked up by presenter and then removed from the forward map; if the
            // presenter was already gone, remove returns null and the second remove does nothing.
            String key = (String)registry.keysByPresenter.remove(listener.presenter);
            registry.presentersByKey.remove(key);
        }

        this.onUnregister();
    }

    public void addListener(app.mvp.base.Presenter.Listener listener) {
        this.listeners.add(listener);
    }
}
