/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package sdk.ads.core.impl.base.creative.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.EnumSet;

/** Opens a tapped ad URL with the first supported UrlAction that takes it, and tells how it went. */
public class UrlHandler {
    public interface ResultActions {
        void urlHandlingSucceeded(String url, UrlAction urlAction);
        void urlHandlingFailed(String url, UrlAction lastFailedUrlAction);
    }

    /** Listener of the SDK's own URL scheme (nothing of it is read here). */
    public interface SchemeListener {
    }

    public static final ResultActions defaultResultActions = new ResultActions() {
        @Override public void urlHandlingSucceeded(String url, UrlAction urlAction) { }
        @Override public void urlHandlingFailed(String url, UrlAction lastFailedUrlAction) { }
    };
    public static final SchemeListener defaultSchemeListener = new SchemeListener() { };
    public static final EnumSet<UrlAction> defaultUrlActions =
            EnumSet.of(UrlAction.OPEN_APP_MARKET, UrlAction.OPEN_IN_BROWSER, UrlAction.FOLLOW_DEEP_LINK, UrlAction.NOOP);

    public final EnumSet<UrlAction> supportedUrlActions;
    public final ResultActions resultActions;
    public final SchemeListener schemeListener;
    public final String creativeId;

    public UrlHandler(EnumSet<UrlAction> supportedUrlActions, ResultActions resultActions,
                      SchemeListener schemeListener, String creativeId) {
        this.supportedUrlActions = supportedUrlActions;
        this.resultActions = resultActions;
        this.schemeListener = schemeListener;
        this.creativeId = creativeId;
    }

    public void handleUrl(Context context, String url) {
        UrlAction lastAction = UrlAction.NOOP;
        if (url != null) {
            Uri uri = Uri.parse(url);
            for (UrlAction action : supportedUrlActions) {
                if (!action.shouldTryHandlingUrl(uri)) continue;
                lastAction = action;
                try {
                    if (action != UrlAction.NOOP) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    resultActions.urlHandlingSucceeded(url, action);
                    return;
                } catch (ActivityNotFoundException e) {
                    // the next supported action may still take it
                }
            }
        }
        resultActions.urlHandlingFailed(String.valueOf(url), lastAction);
    }

    public static class Builder {
        private EnumSet<UrlAction> supportedUrlActions = EnumSet.of(UrlAction.NOOP);
        private ResultActions resultActions = defaultResultActions;

        public Builder setSupportedHandlers(EnumSet<UrlAction> supportedUrlActions) {
            this.supportedUrlActions = supportedUrlActions;
            return this;
        }

        public Builder setListener(ResultActions resultActions) {
            this.resultActions = resultActions;
            return this;
        }

        public UrlHandler build() {
            return new UrlHandler(supportedUrlActions, resultActions, defaultSchemeListener, null);
        }
    }
}
