/*
 * Single-operation presenter contract; BasePresenter supplies an empty task implementation.
 */
package e.g0.h.common.presenter;

public interface Presenter {
    void task();
}
