/*
 * Pairs a settings view and presenter. The presenter clears the cache, logs out and checks for
 * updates. The view shows login or logout state from a file path and refreshes the cache text.
 */
package app.contract;

import android.os.Handler;
import android.os.Message;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public interface SettingsContract {
    interface SettingsView extends PresenterView<SettingsPresenter> {
        void showLoginView(String filePath);

        void showLogoutView(String filePath);

        void showCacheTxt();
    }

    interface SettingsPresenter extends Presenter {
        void clearCache();

        void logout();

        void onDestroy();

        /**
         * Lets the owner forward Android Handler messages to the presenter.
         */
        void handleMessage(Message msg);

        void checkUpdate(Handler handler);
    }
}
