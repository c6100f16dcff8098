/*
 * One presenter call that receives by identity and account type, with one view callback on
 * success.
 */
package app.jobs.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class ReceiveContract {

    public interface ReceivePresenter extends Presenter {
        void receive(String identity, String accountType);
    }

    public interface ReceiveView extends PresenterView<ReceivePresenter> {
        void receiveSuccess();
    }
}
