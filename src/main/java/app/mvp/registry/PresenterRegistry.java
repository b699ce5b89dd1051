/*
 * Process-wide registry that keys each registered presenter by a generated string and keeps the
 * reverse map as well. register attaches a PresenterUnregistrar to the presenter, and
 * BasePresenter.unregisterListeners uses it to remove both entries.
 */
package app.mvp.registry;

import app.mvp.base.Presenter;

import java.util.HashMap;

public class PresenterRegistry {
    public static volatile PresenterRegistry instance;
    public HashMap<String, Presenter> presentersByKey = new HashMap<>();
    public HashMap<Presenter, String> keysByPresenter = new HashMap<>();

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static PresenterRegistry getInstance() {
        if (instance == null) {
            synchronized(PresenterRegistry.class) {
                if (instance == null) {
                    instance = new PresenterRegistry();
                }
            }
        }

        return instance;
    }

    public void register(Presenter presenter) {
        // Key is the simple class name, nanoTime and a random int from 0 to 2147483646, joined by
        // slashes, e.g. "SomePresenter/81234567/42", making two equal keys unlikely.
        String key = presenter.getClass().getSimpleName() + "/" + System.nanoTime() + "/" + (int)(Math.random() * 2.147483647E9D);
        this.presentersByKey.put(key, presenter);
        this.keysByPresenter.put(presenter, key);
        presenter.addListener(new PresenterUnregistrar(this, presenter));
    }
}
