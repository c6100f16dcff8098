/*
 * Declares the client's HTTP endpoints for tasks, bean rewards, sign-in, the bean tree, attendance
 * and the exchange mall as a Retrofit interface, with the implementation generated by Retrofit.
 * Each call returns an RxJava Observable that emits the whole Retrofit Response, so callers can
 * check the HTTP status before reading the BaseResponse body and its typed payload. Every method
 * except the full-screen reward callback is a form-encoded POST. That callback is a GET whose four
 * values go in the query string and whose body is read as SignBean with no BaseResponse wrapper.
 * Every method sends the same static Multi-Domain-Name header with the value api.
 */
package app.weldelin.api;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.DuiBaEntity;
import com.obdatix.common.entity.MiniCodeEntity;
import com.obdatix.common.entity.SignResultEntity;
import com.obdatix.customer.greenbeanmall.weldelin.ad.SignBean;
import com.obdatix.customer.greenbeanmall.weldelin.amodularization.entity.BririVioModuleEntry;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BagRewardEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BeanRewardResp;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BeanTaskEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BeanTreeInitBean;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BillIdEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ClockInCardsEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ExchangeFirstScreenEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ExchangeGoodsEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ExchangeMallClassEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ExchangeRankingEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ExchangeSecondScreenEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioDetailEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioTaskEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.OnlyMoneyUserInfo;
import com.obdatix.customer.greenbeanmall.weldelin.entity.RewardShowEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ScoreBean;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignInEntranceEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.TaskBubbleResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WeldeLinApi {
    /**
     * 任务列表
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/app/task/list")
    Observable<Response<BaseResponse<BeanTaskEntity>>> getTaskList(@FieldMap Map<String, String> params);


    /**
     * 获取任务气泡
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/program/taskBubble/list")
    Observable<Response<BaseResponse<TaskBubbleResp>>> getTaskBubble(@FieldMap Map<String, String> params);

    /**
     * 获取小程序的二维码链接
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/weixin/smallProgram/getQRCodeLimit")
    Observable<Response<BaseResponse<MiniCodeEntity>>> getMiniQRCodeUrl(@FieldMap Map<String, String> params);

    /**
     * 领取气泡奖励
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/program/taskBubble/receive")
    Observable<Response<BaseResponse<BeanRewardResp>>> receiveBeanReward(@FieldMap Map<String, String> params);

    /**
     * 用户每日任务
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/app/userSign/user/every/task")
    Observable<Response<BaseResponse<BririVioTaskEntity>>> getBeanTask(@FieldMap Map<String, String> params);

    /**
     * 上报每日ele任务完成
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/app/day/ele/task/finish")
    Observable<Response<BaseResponse>> finishEleReceiveRequest(@FieldMap Map<String, String> params);

    /**
     * 绿豆明细
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/app/taskBill/list")
    Observable<Response<BaseResponse<BririVioDetailEntity>>> getBeanDetail(@FieldMap Map<String, String> params);

    /**
     * 获取模块列表
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("plate/general/module/list")
    Observable<Response<BaseResponse<List<BririVioModuleEntry>>>> getModuleList(@Field("param") String params);

    /**
     * 按类目分页获取商品
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("mall/goods/app/pageGoods")
    Observable<Response<BaseResponse<BaseList<BaseGoodEntity>>>> getProducts(@Field("categoryId") int categoryId,
                                                                             @Field("pageNum") int pageNum,
                                                                             @Field("pageSize") int pageSize);

    /**
     * 十豆专区
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("mall/goods/app/welfare/tenBeansIndex")
    Observable<Response<BaseResponse<BaseList<BaseGoodEntity>>>> getTenBeanZone(@FieldMap Map<String, String> params);

    /**
     * 兑吧商城
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/app/userSign/duiba/shopping/mall")
    Observable<Response<BaseResponse<DuiBaEntity>>> getExchangeTask(@FieldMap Map<String, String> params);

    /**
     * 兑换商城二屏
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/app/homePage/second/screen")
    Observable<Response<BaseResponse<ExchangeSecondScreenEntity>>> getMallSecondScreen(@FieldMap Map<String, String> params);

    /**
     * 兑换商城首屏
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/beans/tree/user/task")
    Observable<Response<BaseResponse<ExchangeFirstScreenEntity>>> getFirstScreen(@FieldMap Map<String, String> params);

    /**
     * 签到入口
     *
     * @return 签到入口信息
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("taskThird/sign/entrance/v2")
    Observable<Response<BaseResponse<SignInEntranceEntity>>> getSignAdDetail(@FieldMap Map<String, String> params);

    /**
     * 去签到
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskThird/sign/add")
    Observable<Response<BaseResponse<Integer>>> toSignIn(@FieldMap Map<String, String> params);

    /**
     * 打开钱袋
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskThird/sign/open/bag")
    Observable<Response<BaseResponse<BagRewardEntity>>> openBag(@FieldMap Map<String, String> params);

    /**
     * 获取钱袋id
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskThird/sign/get/bag")
    Observable<Response<BaseResponse<BillIdEntity>>> getBag(@FieldMap Map<String, String> params);

    /**
     * 全屏奖励回调
     */
    @GET("/taskThird/sign/callback/fullScreenAward")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<SignBean>> updateRewardStatus(@Query("billId") String billId,@Query("trans_id") String transId,
                                                      @Query("secretSign") String secretSign, @Query("extra") String extra);

    /**
     * 查询奖励状态
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("/taskThird/sign/reward/status")
    Observable<Response<BaseResponse<Boolean>>> checkRewardStatus(@FieldMap Map<String, String> params);

    /**
     * 树的初始化
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/beans/tree/init")
    Observable<Response<BaseResponse<BeanTreeInitBean>>> initBeanTreeTask(@FieldMap Map<String, String> params);

    /**
     * 树-提醒开关
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/beans/tree/remind")
    Observable<Response<BaseResponse<ScoreBean>>> remindToggle(@FieldMap Map<String, String> params);

    /**
     * 树的收取
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/beans/tree/receive")
    Observable<Response<BaseResponse<ScoreBean>>> receiveBeanTask(@FieldMap Map<String, String> params);

    /**
     * 树的浇水-重生
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/beans/tree/rebirth")
    Observable<Response<BaseResponse<Object>>> reBirthTask(@FieldMap Map<String, String> params);

    /**
     * 树购买浇水-重生
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/beans/tree/rebirth/pay")
    Observable<Response<BaseResponse<ScoreBean>>> buyReborthWater(@FieldMap Map<String, String> params);

    /**
     * 树-杀虫
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/beans/tree/insecticide")
    Observable<Response<BaseResponse<List<BeanTreeInitBean.Rewards>>>> killPetTask(@FieldMap Map<String, String> params);

    /**
     * 奖励展示
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/reward/show")
    Observable<Response<BaseResponse<RewardShowEntity>>> rewardShow(@FieldMap Map<String, String> params);

    /**
     * 刷新用户信息
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/user/information/refresh")
    Observable<Response<BaseResponse<OnlyMoneyUserInfo>>> getOtherUserInfo(@FieldMap Map<String, String> params);

    /**
     * 获取打卡随机图片
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("resourceCenter/applet/user/attendance/randPic")
    Observable<Response<BaseResponse<String>>> getAttendancePicture(@FieldMap Map<String, String> params);

    /**
     * 是否打卡
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("resourceCenter/applet/user/attendance/signed")
    Observable<Response<BaseResponse<Boolean>>> getDiarySignState(@FieldMap Map<String, String> params);

    /**
     * 打卡数据
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("resourceCenter/applet/user/attendance/home/data")
    Observable<Response<BaseResponse<SignEntity>>> requestSignData(@FieldMap Map<String, String> params);

    /**
     * 打卡
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("resourceCenter/applet/user/attendance/user/attendance")
    Observable<Response<BaseResponse<SignResultEntity>>> sign(@FieldMap Map<String, String> params);

    /**
     * 打卡卡片
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("activityCenter/punchCard/cards")
    Observable<Response<BaseResponse<List<ClockInCardsEntity>>>> getClockinCards(@FieldMap Map<String, String> params);

    /**
     * 兑换商品
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/userApp/duibaGoods/goods")
    Observable<Response<BaseResponse<ExchangeGoodsEntity>>> requestGoods(@FieldMap Map<String, String> params);

    /**
     * 兑换商品-商品分类
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/goodsClaz/list")
    Observable<Response<BaseResponse<List<ExchangeMallClassEntity>>>> getBeanClass(@FieldMap Map<String, String> params);

    /**
     * 兑换商品-商品列表
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/goodsClaz/goods/list")
    Observable<Response<BaseResponse<List<ExchangeRankingEntity>>>> getGoodsList(@FieldMap Map<String, String> params);
}
