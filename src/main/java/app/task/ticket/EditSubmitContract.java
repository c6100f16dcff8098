package app.task.ticket;

import android.os.Bundle;

import e.g0.h.common.presenter.PresenterView;

/**
 * Presenter and view pair for submitting a task's written answer.
 */
public class EditSubmitContract {
    public interface EditSubmitPresenter extends e.g0.h.common.presenter.Presenter {
        void submit(long taskApplyId, String answer);
        void start(Bundle extras);
    }

    public interface EditSubmitView extends PresenterView<EditSubmitPresenter> {
    }
}
