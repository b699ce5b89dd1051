/*
 * View contract that receives an ArtworkFinishInfo to attach to its fill display.
 */
package app.fill.callback;

import app.model.artwork.ArtworkFinishInfo;
import app.presenter.PresenterView;

public interface FillResultView extends PresenterView {
    void attachFillView(ArtworkFinishInfo object);
}
