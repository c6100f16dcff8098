package app.jobs.contract;

import androidx.annotation.NonNull;

import com.obdatix.common.entity.FilterData;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;

import java.util.HashMap;
import java.util.List;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 兼职主页
 */
public interface PartJobListContract {

    /**
     * The list loads through separate entry points: first entry, direct click, second-level
     * category, filter, sort and paging. Filter takes sortType as a list, but sort takes a single
     * String. Filter map keys are Integers.
     */
    interface PartJobListPresenter extends Presenter {

        /**
         * 首次进入或者其他操作-获取全部兼职
         */
        void performPartJobList();

        /**
         * 直接点击兼职
         */
        void performClickPartJobList();

        /**
         * 点击二级分类下的兼职
         *
         * @param classEntity 二级分类的实体
         */
        void performCategoryPartJobList(WorkSecondClassEntity classEntity);

        /**
         * 筛选城市+商圈+标签下的兼职
         *
         * @param sortType 排序方式
         * @param startTime 工作日期开始时间
         * @param endTime 工作日期结束时间
         */
        void performFilterPartJobList(HashMap<Integer, String> map, List<String> sortType, String startTime, String endTime);

        /**
         * 加载更多兼职
         *
         * @param page 页数
         */
        void performLoadMorePartJobList(int page);

        /**
         * 排序全部<br>
         * 点击排序方式,切换排序方式
         *
         * @param sortType 排序方式
         */
        void performSortPartJobList(String sortType);

        /**
         *  获取分类服务一级分类 并且 默认选中“全部”分类下的兼职。
         */
        void performClassification();
    }

    /**
     * isFilter tells showJobList the list came from filtering. isEnd tells showMoreJob the last
     * page was reached. initFilterView is annotated to never receive null.
     */
    interface PartJobListView extends PresenterView<PartJobListPresenter> {

        /**
         * 显示兼职列表
         *
         * @param beans 兼职数据
         */
        void showJobList(List<WorkEntity> beans, boolean isFilter);

        /**
         * 显示更多兼职列表
         *
         * @param beans 兼职数据
         */
        void showMoreJob(List<WorkEntity> beans, boolean isEnd);

        /**
         * 显示无数据空页面
         */
        void showEmpty();

        /**
         * 显示有数据的页面
         */
        void showContent();

        /**
         * 显示网络错误页面
         */
        void showError();

        /**
         * 初始化城市/商圈/标签等收拾那
         */
        void initFilterView(@NonNull FilterData filterData);

        /**
         * @description 刷新成功
         */
        void refreshComplete();
    }
}
