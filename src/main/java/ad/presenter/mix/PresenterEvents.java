package ad.presenter.mix;

/**
 * Marker for the object that receives the load, show and click events of a presenter's ad providers.
 */
public interface PresenterEvents {
}
