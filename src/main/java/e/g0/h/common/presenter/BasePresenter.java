/*
 * Holds the view and hands itself to that view during construction; task does nothing by default.
 */
package e.g0.h.common.presenter;

public abstract class BasePresenter<T extends PresenterView> implements Presenter {

    public T view;

    public BasePresenter(T view) {
        this.view = view;
        view.withPresenter(this);
    }

    @Override
    public void task() {

    }

}
