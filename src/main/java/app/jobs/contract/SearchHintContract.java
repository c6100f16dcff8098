/*
 * Declares the presenter and view for a search hint screen. The presenter saves a keyword, clears
 * history, loads history and requests recommendations. The view toggles the history section and
 * receives hot hints, a default hint, history entries and a list of jump targets for
 * recommendations.
 */
package app.jobs.contract;

import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.common.route.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

public class SearchHintContract {
    public interface SearchHintPresenter extends Presenter {
        void saveKeyWord(String key);
        void clearHistory();

        void getHistoryData();

        void getRecommendPerfect();
    }
    public interface SearchHintView extends PresenterView<SearchHintPresenter> {
        void setShowHistory(boolean showHistory);
        void setHintHot(ArrayList<HintDefaultEntity> hintHot);
        void setSearchText(String typeName);
        /**
         * Unlike the other view callbacks, it returns a String computed from the search text it is
         * given.
         */
        String searchNow(String search);
         void onHistoryDataInited(List<HintDefaultEntity> mList);

        void setHintDefault(String initHint);

        void showPerfectRecommend(List<JumpEntity> jumpEntityList);
    }
}
