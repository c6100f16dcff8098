/*
 * Groups a view that shows a skip button from a WebEntity and a first-page string with a presenter
 * that requests a skip result for a type string.
 */
package common.countdown;

import com.obdatix.common.entity.WebEntity;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class WebSkipContract {

    public interface WebSkipView extends PresenterView<WebSkipPresenter> {
        /**
         * 展示跳过按钮
         */
        void showSkipButton(WebEntity webEntity, String firstPage);

    }

    public interface WebSkipPresenter extends Presenter {
        /**
         * 获取跳过结果
         */
        void getSkipResult(String type);
    }

}
