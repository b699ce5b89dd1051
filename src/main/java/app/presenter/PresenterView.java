/*
 * Marker interface with no methods; PresenterActivity implements it and passes itself to the
 * presenter's attach.
 */
package app.presenter;

public interface PresenterView {

}
