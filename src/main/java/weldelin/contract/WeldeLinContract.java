/*
 * Declares the mall screen's view and presenter pair, along with shared string constants. The
 * presenter covers the daily red bag, the sign-in flow, bubble tasks and their rewards, the ten
 * bean zone and user info. The view receives each result through a matching show method, and it
 * also handles errors, paged goods, banners and the ad loading state.
 */
package weldelin.contract;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.SignResultEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BubbleBean;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ExchangeSecondScreenEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignInEntranceEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.TaskBubbleResp;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

import java.util.List;

public class WeldeLinContract {
    //招募入口key
    public static final String hashKey1 ="YOUR_APP_KEY_1";
    /**
     * Recruit entry keys, numbered 1 to 4.
     */
    public static final String recruitKey1 = "QT_ANDROID_RECRUIT_1";
    public static final String recruitKey2 = "QT_ANDROID_RECRUIT_2";
    public static final String recruitKey3 = "QT_ANDROID_RECRUIT_3";
    public static final String recruitKey4 = "QT_ANDROID_RECRUIT_4";
    public static final String hashKey2 ="YOUR_APP_KEY_2";
    /**
     * Messages shown when a video ad is not watched to the end: the first blocks the reward, and
     * the second blocks opening the lucky bag.
     */
    public static final String incompleteRewardMessage = "未观看完整视频，无法获得奖励";
    public static final String incompleteUnpackMessage = "未观看完整视频，无法拆福袋";

    public interface MallView extends PresenterView<MallPresenter> {
        void showMoney(String money);
        void showDairyRedBagDetail(SignInEntranceEntity item);
        void showSignBeanDialog(SignEntity item, String signType);
        void showSignBeanResultDetail(SignResultEntity item);
        void showTaskList(TaskBubbleResp data);
        void showNoPopLayout();
        void showTenBeanZoneItem(BaseList<BaseGoodEntity> data);
        void showBeanRewardDialog(int beanCount); //签到奖励弹出框
        void showError(boolean empty); //请求失败
        void showGoods(List<BaseGoodEntity> moreData); //显示滑动分页数据
        void showBannerView(ExchangeSecondScreenEntity s);
        void dismissAdLoading();
        void dismissAdLoading(boolean show);
    }

    public interface MallPresenter extends Presenter {
        void getDairyRedBag();
        void getSignAdDialogDetail();
        void toSignBean();
        /**
         * signType is a plain string, and this contract declares no constants for its values.
         */
        void getSignBeanDialogData(String signType);
        //气泡任务
        void getPopTaskList();
        void performTaskClick(BubbleBean item);
        //领取气泡任务的奖励
        void receiveBeanReward(long bubbleId);
        //十园豆专区数据
        void getTenBeanZone();
        void requestOtherUserInfo();

        void initData();
    }
}
