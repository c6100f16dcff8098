/*
 * Final class holding an empty presenter and view pair used only as types.
 */
package app.jobs.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public final class NoteContract {


    public interface NotePresenter extends Presenter {

    }

    public interface NoteView extends PresenterView<NotePresenter> {

    }
}
