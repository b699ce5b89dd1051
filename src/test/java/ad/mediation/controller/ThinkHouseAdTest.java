/*
 * Checks that a native placement configured with only a house-ad provider shows a promoted app.
 * The ad is preloaded through NativeBannerAdPreloadController and shown into a FrameLayout. The
 * test then checks the bound name, the stored show count and where a click leads. The promotion
 * and preload singletons are cleared after each test so that later tests build them afresh.
 */
package ad.mediation.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.presenter.mix.AdFormat;
import ad.presenter.mix.NativeAdPresenter;
import ads.presenter.AdPresenterEntity;
import app.promotion.AppPromotionController;
import app.promotion.AppPromotionTest;
import d.p.b.b.j.ads.NativeAdProvider;
import stubs.server.StubServer;

/** The house ad: a native placement whose Flow names the "Think" vendor shows a promoted app from the promotion server. */
@RunWith(RobolectricTestRunner.class)
public class ThinkHouseAdTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
        // Cleared here as well, so the first test builds the promotion controller only after the
        // stub server is up.
        AppPromotionController.instance = null;
    }

    @After
    public void drop() {
        AppPromotionController.instance = null;
        NativeBannerAdPreloadController.instance = null;
    }

    @Test
    public void houseAdShowsInAPlacementWhoseFlowNamesThink() throws Exception {
        AdPlacementsTest.serveConfig("{\"NB_ExitConfirmDialogCard\": {\"Enabled\": \"YES\", \"Flow\": [\"ThinkNative\"],"
                + " \"Providers\": {\"ThinkNative\": {\"ProviderType\": \"Think-Native\"}}}}");
        // Nulled before the show so the show count asserted below comes from this test alone.
        NativeAdProvider.ShowTimes.prefs.preferences = null;
        Context app = RuntimeEnvironment.getApplication();
        AdPresenterEntity card = new AdPresenterEntity("NB_ExitConfirmDialogCard", AdFormat.NativeAndBanner);
        assertTrue(NativeBannerAdPreloadController.getInstance().preload(app, card));
        // preload returns true at once; waitFor then holds the test until the preloaded ad is
        // available.
        AppPromotionTest.waitFor(() -> NativeBannerAdPreloadController.getInstance().isPreloaded(card));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        NativeAdPresenter presenter = AdManager.getInstance().createNativeAndBannerPresenter(activity, "NB_ExitConfirmDialogCard");
        presenter.showAd(activity, container);
        AdPlacementsTest.idle();
        // The promoted app the provider picked is what the card must display, and its package must
        // have been counted once.
        AppPromotionController.PromotionApp shown = ((NativeAdProvider) presenter.getCurrentProvider()).promotionApp;
        assertEquals(shown.displayName, ((TextView) container.findViewById(ViewIds.tv_display_name)).getText().toString());
        assertEquals(1, NativeAdProvider.ShowTimes.getShowTimes(app, shown.packageName));

        // Clicking the primary button opens the market redirect activity.
        container.findViewById(ViewIds.btn_primary).performClick();
        assertEquals(MarketUrlRedirectActivity.class.getName(), AdPlacementsTest.nextStarted().getComponent().getClassName());
    }
}
