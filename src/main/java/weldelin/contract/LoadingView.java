/*
 * Callbacks a screen provides to show and dismiss a loading indicator and to report whether it is
 * finishing.
 */
package weldelin.contract;

public interface LoadingView {
    void showLoading(String msg);

    void dismissProgressDialog();

    boolean isFinishing();

    void judegShareBtn();
}
