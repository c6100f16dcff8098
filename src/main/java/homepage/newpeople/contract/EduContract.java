/*
 * Defines the view and presenter pair for the education form. The presenter fetches provinces, the
 * towns of a chosen province and the saved education record, and sends add, modify and basic-info
 * updates. The view receives the two location lists, the record to display, and completion or
 * dismissal signals, and the to_ methods take the clicked View.
 */
package homepage.newpeople.contract;

import android.view.View;

import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.customer.me.entity.UserEduBean;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

import java.util.List;

public interface EduContract {
    interface EduView extends PresenterView<EduPresenter> {

        void updateLeftListView(List<ProvinceVO> provinceVOS);

        void updateRightListView(List<TownVO> townVOS);

        void displayData(UserEduBean userEduBean);

        void to_degree(View view);

        void to_select(View view);

        void to_selectColl(View view);

        void to_colldate(View view);

        void to_highdate(View view);

        void to_school_location(View view);

        void submitFinish();

        void dissmiss1();

        void onError();
    }

    interface EduPresenter extends Presenter {

        void getCityByProvinceId(int provinceId);
        void getAllProvince();

        void addEduTask(UserEduBean userEduBean);

        void modifyEduTask(UserEduBean userEduBean);

        void getEduTask();

        void updateBaseInfoTask(String name, String sex);
    }
}
