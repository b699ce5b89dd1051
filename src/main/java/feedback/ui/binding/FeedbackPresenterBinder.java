/*
 * Adapts a FeedbackPresenter to the FeedbackTask.FeedbackCallback type, holding it in a final
 * field that is fixed at construction.
 */
package feedback.ui.binding;

import app.logs.feedback.FeedbackTask;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;

public class FeedbackPresenterBinder implements FeedbackTask.FeedbackCallback {
    public final FeedbackPresenter presenter;

    public FeedbackPresenterBinder(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }
}
