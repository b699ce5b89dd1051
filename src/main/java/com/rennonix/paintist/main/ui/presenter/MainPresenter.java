/*
 * Main screen presenter whose only behaviour is asking DRController to report when due, using the
 * context of each view as it attaches.
 */
package com.rennonix.paintist.main.ui.presenter;

import app.fill.callback.BaseFillView;
import app.fill.callback.ContextProvider;
import app.base.TagLogger;
import app.mvp.base.BasePresenter;
import app.report.DRController;

public class MainPresenter extends BasePresenter<ContextProvider> implements BaseFillView {
    private static final TagLogger LOG = TagLogger.getClassLogger(MainPresenter.class);

    @Override
    public void onAttach(ContextProvider view) {
        DRController.getInstance().reportIfDue(view.getContext());
    }
}
