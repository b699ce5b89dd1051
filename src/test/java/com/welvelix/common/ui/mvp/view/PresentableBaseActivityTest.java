/*
 * Tests that a CBBaseActivity marked @BindPresenter gets its presenter through PresenterRegistry.
 * The presenter is created, has the activity attached as its view, and is kept across recreation.
 * It is detached and unregistered once the activity finishes. When the registry no longer holds
 * it, a new presenter is built from the saved bundle. CountPresenter records which lifecycle
 * callbacks ran and round-trips count through the bundle key "count".
 */
package com.welvelix.common.ui.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.mvp.base.BasePresenter;
import app.mvp.registry.BindPresenter;
import app.mvp.registry.PresenterRegistry;
import app.presenter.PresenterView;

/** The presenter that a screen of the base chain binds with @BindPresenter, through the activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class PresentableBaseActivityTest {

    public static class CountPresenter extends BasePresenter<PresenterView> {
        int count;
        boolean started;
        boolean unregistered;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Without saved state the count starts at 0; otherwise it takes the value onSave
            // stored.
            count = savedInstanceState == null ? 0 : savedInstanceState.getInt("count");
        }

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSave(Bundle outState) {
            outState.putInt("count", count);
        }

        @Override
        public void onUnregister() {
            unregistered = true;
        }
    }

    @BindPresenter(CountPresenter.class)
    public static class CountActivity extends CBBaseActivity<CountPresenter> {
    }

    /**
     * Reads the registry's keysByPresenter map directly, so the check tracks whether the registry
     * still holds this instance.
     */
    private static boolean registered(CountPresenter presenter) {
        return PresenterRegistry.getInstance().keysByPresenter.containsKey(presenter);
    }

    @Test
    public void presenterIsCreatedAttachedKeptOnRecreationAndDroppedOnFinish() {
        ActivityController<CountActivity> controller = Robolectric.buildActivity(CountActivity.class).setup();
        CountPresenter presenter = controller.get().getPresenter();
        assertSame(controller.get(), presenter.getView());
        assertTrue(presenter.started);
        assertTrue(registered(presenter));
        presenter.count = 5;

        // Recreation hands the same instance to the new activity and rebinds its view, without
        // calling onUnregister.
        controller.recreate();
        assertSame(presenter, controller.get().getPresenter());
        assertSame(controller.get(), presenter.getView());
        assertFalse(presenter.unregistered);

        // Calling finish() before destroy makes this destroy a real exit rather than a recreation,
        // and only then is the presenter dropped.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertNull(presenter.getView());
        assertTrue(presenter.unregistered);
        assertFalse(registered(presenter));
    }

    @Test
    public void savedStateReachesANewPresenterWhenTheRegistryNoLongerHasIt() {
        ActivityController<CountActivity> controller = Robolectric.buildActivity(CountActivity.class).setup();
        CountPresenter presenter = controller.get().getPresenter();
        presenter.count = 7;
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The process died: the registry is empty.
        presenter.unregisterListeners();

        // The new activity finds no registered presenter, so a new one is created and reads 7 from
        // the bundle.
        CountPresenter restored = Robolectric.buildActivity(CountActivity.class).setup(saved).get().getPresenter();
        assertNotSame(presenter, restored);
        assertEquals(7, restored.count);
        assertTrue(registered(restored));
    }
}
