/*
 * Holds route path strings and extra-key names, grouped into nested classes by feature, plus
 * static helpers that start a route through NavigationBuilderImpl with the extras its page reads.
 * init is called once with the Application: it loads PageRouteTable into JumpUtil, sets the app id
 * through JumpUtil, initializes NavigationBuilderImpl, and then fetches a jump map from ShareApi
 * in the background and hands a non-empty result to JumpUtil.updateMap. Path constants start with
 * a slash and a first segment such as "/jobs/", while the constants ending in _KEY or _TAG are
 * plain strings without a leading slash.
 */
package app.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;

import app.api2.ShareApi;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 路由整理
 */
public class AppRouter {


    /**
     * An extra key rather than a route path, so it has no leading slash.
     */
    public static final String TARGET_URL_KEY ="target_url";
    public static final String CANCEL_LOGIN_REDIRECT_KEY ="cancel_login_redirect";


    /**
     * Int values 1, 2 and 3 at the top level, separate from the 1 to 4 values in NewUserRoutes.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    /**
     * The route table and NavigationBuilderImpl are set up synchronously, before the network
     * request, so navigation has the local table even if the request fails or has not returned
     * yet.
     */
    public static void init(Application context){
        //初始化路由表
        JumpUtil.initJumpMap(new PageRouteTable());
        //初始化微信appid
        JumpUtil.setWXAppId("YOUR_WX_APP_ID");
        //初始化路由系统
        NavigationBuilderImpl.init(context);
        // The jump-map request always carries these two fixed parameters.
        Map<String, String> params = new HashMap<>();
        params.put("userType", "1");
        params.put("portType", "2");
        // The request is subscribed on the io scheduler and observed on the main thread, so
        // updateMap is called on the main thread.
        ApiFactory.create(ShareApi.class)
                .getJumpMap(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpObserver<Response<BaseResponse<ArrayList<JumpUrlEntity>>>>(context) {

                    @Override
                    public void onNext(Response<BaseResponse<ArrayList<JumpUrlEntity>>> arrayListHttpResponse) {
                        // Each level is checked because Retrofit's Response.body() is null for
                        // unsuccessful HTTP responses, and the wrapped data may also be null.
                        if (arrayListHttpResponse != null && arrayListHttpResponse.body() != null && arrayListHttpResponse.body().getData() != null) {
                            List<JumpUrlEntity> jumpEntityList = arrayListHttpResponse.body().getData();
                            // An empty list skips updateMap, so JumpUtil keeps only what
                            // initJumpMap loaded.
                            if (jumpEntityList.size() > 0) {
                                JumpUtil.updateMap(context,
                                        jumpEntityList);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Login, password, account and profile pages; the paths use both the "/login/" and "/me/"
     * first segments, so the class groups them, not the prefix.
     */
    public static final class AccountRoutes {
        public static final String LOGIN_WITH_PWD = "/login/login_with_pwd";
        public static final String FORGOT_PWD = "/login/forgot_pwd";
        public static final String CHANGE_PWD = "/me/change_pwd";
        /**
         * LOGIN, NORMAL_LOGIN and LOGIN_NEW are distinct strings, and swapping one for another
         * changes which page is looked up.
         */
        public static final String LOGIN = "/login/login";
        public static final String NORMAL_LOGIN = "/login/normal_login";
        public static final String LOGIN_NEW = "/login/loginNew";
        /**
         * 使用验证码登录入口
         */
        public static final String LOGIN_CODE = "/login/login_code";

        /**
         * 意见反馈
         */
        public static final String FEEDBACK = "/me/feedback";

        /**
         * 账号安全
         */
        public static final String ACCOUNT_SECURITY = "/me/account_security";

        /**
         * 账号注销
         */
        public static final String ACCOUNT_LOGOFF = "/me/account_logoff";

        /**
         * 变更绑定手机
         */
        public static final String CHANGE_PHONE = "/me/change_phone";

        /**
         * 绑定手机
         */
        public static final String BIND_PHONE = "/login/bind_phone";

        /**
         * 简历填写第一步
         */
        public static final String RESUME_STEP_ONE = "/me/resume_step_one";

        /**
         * 设置登录密码
         */
        public static final String SET_PASSWORD = "/login/SET_PASSWORD";

        /**
         * 个人中心设置页面
         */
        public static final String SETTING = "/me/setting";

        /**
         * 个人中心进入实名认证入口
         */
        public static final String AUTH = "/me/auth";

        public static final String AUTH_VERIFY = "/me/auth_verify";

        /**
         * The credit and zhima entries use three or four segments, for example
         * "/me/zhima/credit/auth", rather than the usual two.
         */
        public static final String CREDIT_MAIN = "/me/credit/main";
        public static final String CREDIT_LIST = "/me/credit/list";
        public static final String ZHIMA_CREDIT_AUTH = "/me/zhima/credit/auth";
        public static final String ZHIMA_CREDIT_DETAIL = "/me/zhima/credit/detail";

        /**
         * 收集信息页面
         */
        public static final String GATHER_INFO = "/me/gather_info";
        /**
         * A separate path from GATHER_INFO, not a flag on it.
         */
        public static final String GATHER_INFO_NEW = "/me/gather_info_new";

    }

    /**
     * Paths under "/bean/", with one helper for the detail page.
     */
    public static final class BeanRoutes {
        public static final String BEAN_MALL = "/bean/weldelin";
        public static final String BEAN_DETAIL = "/bean/detail";
        public static final String BEAN_TASK = "/bean/task";


        /**
         * Starts BEAN_DETAIL with no extras, using the caller's Context.
         */
        public static void routeToBeanDetail(Context context) {
            NavigationBuilderImpl.newInstance(AppRouter.BeanRoutes.BEAN_DETAIL)
                    .navigation(context);
        }
    }

    /**
     * City picker and search paths, plus an extra key.
     */
    public static class CitySelectRoutes {
        public static final String SELECT_CITY = "/tool/selectcity";
        public static final String SEARCH_CITY = "/tool/searchcity";
        /**
         * An extra key, not a path.
         */
        public static final String FIRST_OPEN_KEY = "firstOpen";

        /**
         * Takes an Activity because it calls the requestCode overload of navigation; the caller
         * supplies the code.
         */
        public static void routeToSelectCity(Activity context, int requestCode) {
            NavigationBuilderImpl.newInstance(SELECT_CITY)
                    .navigation(context, requestCode);
        }
    }
    /**
     * Paths under "/main/"; JobRoutes.COMPANY_STORE also uses this segment.
     */
    public static class MainRoutes {
        public static final String MAIN_FRAGMENT = "/main/mainfragment";
        public static final String LOADING = "/main/loading";
        public static final String FLUTTER = "/main/flutter";
        public static final String ROUTE_ERROR = "/main/route_error";
    }

    /**
     * Paths ending in "/provider", plus two under "/service/".
     */
    public static class ProviderRoutes {
        public static final String JOBS_PROVIDER = "/jobs/provider";
        public static final String TASK_PROVIDER = "/task/provider";
        public static final String CUSTOMER_PROVIDER = "/customer/provider";
        public static final String SERVICE_ME = "/service/me";
        public static final String SERVICE_DOWNLOAD = "/service/download";
    }

    public static class HomePageRoutes {
        public static final String ANCHOR_MAJOR = "/homepage/anchor_major";
    }

    /**
     * Three paths under "/stub/".
     */
    public static class StubRoutes {
        public static final String STUB_A = "/stub/a";
        public static final String STUB_B = "/stub/b";
        public static final String STUB_C = "/stub/c";
    }

    /**
     * The largest group. Most paths start with "/jobs/", but JOB_ARCHIVE, ALL_JOB and JOB_SECURITY
     * use "/job/", COMPANY_STORE uses "/main/" and REGISTER_SELECT_SCHOOL uses "/common/", so a
     * search by prefix misses them.
     */
    public static class JobRoutes {
        /**
         * 招聘入口页面
         */
        public static final String LANDING_PAGE = "/jobs/landing_page";

        /**
         * 工作详情
         */
        public static final String WORK_DETAIL = "/jobs/workdetail";

        /**
         * 兼职列表
         */
        public static final String SECOND_LEVEL = "/jobs/secondlevel";

        /**
         * 首页搜索
         */
        public static final String SEARCH = "/jobs/search";


        /**
         * 我有技能
         */
        public static final String HAVE_SKILL = "/jobs/haveskill";

        /**
         * 报名成功页
         */
        public static final String SIGN_SUCCESS = "/jobs/sign_success";

        /**
         * 签到详情
         */
        public static final String SIGN_DETAIL = "/jobs/sign_detail";

        /**
         * 报名实践
         */
        public static final String SIGN_PRACTICE = "/jobs/sign_practice";

        /**
         * 优质公司列表
         */
        public static final String FAMOUS_COMPANY_LIST = "/jobs/famousecompany/list";

        /**
         * 优质公司详情
         */
        public static final String FAMOUS_COMPANY_DETAIL = "/jobs/famous_company_detail";

        /**
         * 优质公司详情
         */
        public static final String FAMOUS_COMPANY_DETAIL_NEW = "/jobs/famous_company_detail_new";

        public static final String VIDEO_FULL = "/jobs/video_full";

        /**
         * 优质公司首页
         */
        public static final String FAMOUS_COMPANY_INDEX = "/jobs/famous_company_index";

        /**
         * 优质公司首页新
         */
        public static final String FAMOUS_COMPANY_INDEX_NEW = "/jobs/famous_company_index_new";
        /**
         *  品牌首页
         */
        public static final String FAMOUS_BRAND_INDEX = "/jobs/famous_brand_index";


        /**
         * An extra key placed among the paths; its value has no slash.
         */
        public static final String COUNT_DOWN_TIME_KEY = "count_down_time";

        /**
         * Two parallel list paths that differ only in the first word of their name.
         */
        public static final String  GAME_ANCHOR_LIST_JOB = "/jobs/game_anchor_list_job";
        public static final String  EDU_ANCHOR_LIST_JOB = "/jobs/edu_anchor_list_job";

        public static final String SIGN_WORK_USER = "/jobs/sign_work_user";

        /**
         * 提交签到
         */
        public static final String COMMIT_SIGN = "/jobs/commit_sign";

        public static final String TO_SIGN_HANDLE = "/jobs/to_sign_handle";

        public static final String WORK_TAG = "/jobs/work_tag";

        /**
         * 编辑用户信息
         */
        public static final String REGISTER_EDIT = "/jobs/register_edit";


        /**
         * 快速签到
         */
        public static final String QUICK_SIGN = "/jobs/quick_sign";

        public static final String INTER_DETAIL = "/jobs/interdetail";


        public static final String RPO_COMPANY_HOME= "/jobs/rpo_company_home";

        /**
         * 我的工作档案
         */
        public static final String SIGN_ARCHIVE = "/jobs/sign_archive";

        /**
         * Kept with the job routes although its path is under "/main/".
         */
        public static final String COMPANY_STORE = "/main/company_store";

        /**
         * 实习工作档案
         */
        public static final String INTERN_SIGN_ARCHIVE = "/jobs/intern/sign/archive";

        /**
         * 工作档案
         */
        public static final String JOB_ARCHIVE = "/job/job_archive";
        /**
         * 注册选择学校
         */
        public static final String REGISTER_SELECT_SCHOOL = "/common/registerSelectSchool";

        /**
         * 全部工作
         */
        public static final String ALL_JOB = "/job/all_job";

        /**
         * 工作保障
         */
        public static final String JOB_SECURITY = "/job/job_security";

        /**
         * JOB_AND_INTERN is a plain path; CIRCLE_RECOMMEND is the target of jumpToCirclePage
         * below.
         */
        public static final String JOB_AND_INTERN = "/jobs/job_and_intern";
        public static final String CIRCLE_RECOMMEND = "/jobs/circle_recommend";
        /**
         *投诉
         */
        public static final String COMPLAIN = "/jobs/complain";
        /**
         *兼职排行榜
         */
        public static final String RANK_JOBS = "/jobs/rank_jobs";

        public static final String FAMOUS_COMPANY_VIDEO = "/jobs/famous_company_video";

        public static final String JOB_COLLECT = "/jobs/job_collect";

        public static final String FAMOUS_BUSINESS_DISTRICT = "/jobs/famous_business_district";

        public static final String PAID_PART_JOBS= "/jobs/paid_part_jobs";

        /**
         * METRO_JOBS is the target of jumpToMetroJobList below.
         */
        public static final String METRO_JOBS= "/jobs/metro_jobs";

        public static final String EVAL_LIST = "/jobs/eval_list";

        /**
         * 留言
         */
        public static final String LEAVE_MESSAGE = "/jobs/leave_message";

        /**
         * 相似岗位
         */
        public static final String SIMILARITY_JOB = "/jobs/similarity_job";

        public static final String EXPERIENCE_BOARD = "/jobs/experience_board";

        public static final String WORK_MAP = "/jobs/work_map";

        public static final String WORK_EVAL = "/jobs/work_eval";

        public static final String EXPERIENCE_HISTORY = "/jobs/experience_history";

        public static final String VOLUNTEER = "/jobs/volunteer";
        public static final String COLLECT = "/jobs/collect";

        /**
         * The diary pages nest a third segment under "/jobs/diary/".
         */
        public static final String DIARY_EDIT = "/jobs/diary/edit";

        public static final String DIARY_DETAIL = "/jobs/diary/detail";

        public static final String EXPERIENCE_SUCCESS = "/jobs/experience_success";

        public static final String EXPERIENCE_DETAIL = "/jobs/experience_detail";

        public static final String CHOOSE_STORE = "/jobs/choose_store";

        /**
         * Passes the id as a long extra under "partJobId"; this key string must match what the
         * detail page reads.
         */
        public static void routeToWorkDetail(Context context, long partJobId) {
            NavigationBuilderImpl.newInstance(WORK_DETAIL)
                    .withLong("partJobId", partJobId)
                    .navigation(context);
        }

        /**
         * The extra keys differ from the parameter names: partId goes under "type" and partName
         * under "title".
         */
        public static void routeToSecondLevel(Context context, int partId,String partName) {
            NavigationBuilderImpl.newInstance(SECOND_LEVEL)
                    .withInt("type", partId)
                    .withString("title",partName)
                    .navigation(context);
        }

        /**
         * Starts SEARCH with no extras.
         */
        public static void routeToSearch(Context context) {
            NavigationBuilderImpl.newInstance(SEARCH).navigation(context);
        }



        /**
         * Starts the FAMOUS_COMPANY_LIST path with no extras.
         */
        public static void routeToFamouseCompanyList(Context context) {
            NavigationBuilderImpl.newInstance(FAMOUS_COMPANY_LIST).navigation(context);

        }

        /**
         * Calls navigation() with no Context, so it can be used where none is at hand; the two
         * ints and the string travel as "pageType", "jobType" and "circleCode".
         */
        public static void jumpToCirclePage(int pageType, String circleCode,int jobType) {
            NavigationBuilderImpl.newInstance(CIRCLE_RECOMMEND)
                    .withInt("pageType", pageType)
                    .withInt("jobType",jobType)
                    .withString("circleCode", circleCode)
                    .navigation();
        }


        /**
         * Also needs no Context; it sends the line and station names as the "checkedLine" and
         * "checkedStation" string extras.
         */
        public static void jumpToMetroJobList(String checkedLine, String checkedStation) {
            NavigationBuilderImpl.newInstance(METRO_JOBS)
                    .withString("checkedLine", checkedLine)
                    .withString("checkedStation", checkedStation)
                    .navigation();
        }
    }

    /**
     * Shop pages under several first segments: "/shop/", "/greenbeanshop/" and, for
     * DAILY_LOTTERY_DETAIL and DAILY_LOTTERY_TASK_CARD, "/dailyLottery/".
     */
    public static final class ShopRoutes {
        public static final String ANSWER_BROWSE_WORK = "/shop/answer/browse_work";
        public static final String SHOP_MAIN = "/shop/main";

        /**
         * 绿豆商城-首页
         */
        public static final String BRIRIVIO_HOME = "/greenbeanshop/home";
        /**
         * 绿豆商城-商品详情
         */
        public static final String BRIRIVIO_GOOD_DETAIL = "/greenbeanshop/goodDetail";

        /**
         * 绿豆商城-限时抢购
         */
        public static final String TIME_LIMIT_SURPRISE = "/greenbeanshop/time_limit_suprice";

        /**
         * 绿豆商城-订单确认页面
         */
        public static final String CONFIRM_ORDER = "/shop/confirm_order";

        public static final String TEN_BEAN_ZONE = "/shop/ten_bean_zone";

        /**
         * 绿豆商城-我的宝物
         */
        public static final String MY_TREASURE = "/shop/my_treasure";

        /**
         * 绿豆商城-赌约流水
         */
        public static final String BET_HISTORY = "/shop/bet/history";

        /**
         * 珍品详情
         */
        public static final String PRECIOUS_DETAIL = "/shop/precious/detail";

        /**
         * 绿豆商城--地址--添加地址
         */
        public static final String ADD_ADDRESS = "/shop/add/address";

        /**
         * 绿豆商城--地址--编辑地址
         */
        public static final String EDIT_ADDRESS = "/shop/edit/address";

        /**
         * 下单成功
         */
        public static final String PAY_SUCCESS = "/shop/pay/success";

        /**
         * 订单详情
         */
        public static final String ORDER_DETAIL = "/shop/order/detail";

        /**
         * 订单列表
         */
        public static final String ORDER_LIST = "/shop/order/list";


        /**
         * 可用优惠券弹窗页面
         */
        public static final String COUPON_VISIBLE = "/shop/coupon/visible";

        /**
         * 不可用优惠券弹窗页面
         */
        public static final String COUPON_INVISIBLE = "/shop/coupon/invisible";

        /**
         * 优惠券选择弹窗页面
         */
        public static final String COUPON_CHOOSE = "/shop/coupon/choose";

        /**
         * 优惠券商品列表页
         */
        public static final String COUPON_PRODUCT = "/shop/coupon/product";

        /**
         * 天天抽奖专场 首页
         */
        public static final String DAILY_LOTTERY_HOME = "/shop/dailyLottery/home";
        /**
         * 天天抽奖 我的实物奖品
         */
        public static final String DAILY_LOTTERY_MINE = "/shop/dailyLottery/mine";
        /**
         * 天天抽奖 门票流水
         */
        public static final String DAILY_LOTTERY_TICKET_HISTORY = "/shop/dailyLottery/ticket/history";

        /**
         * Unlike the three daily lottery paths above, this one has no "/shop/" segment.
         */
        public static final String DAILY_LOTTERY_DETAIL = "/dailyLottery/detail";

        /**
         * 天天抽奖 任务中心路由
         */
        public static final String DAILY_LOTTERY_TASK_CARD = "/dailyLottery/taskcrad";


        /**
         * The answer paths sit under "/shop/answer/", as does ANSWER_BROWSE_WORK at the top of
         * this class.
         */
        public static final String ANSWER_HOME = "/shop/answer/home";


        public static final String ANSWER_DETAIL = "/shop/answer/detail";


        public static final String ANSWER_SUCCESS = "/shop/answer/success";


    }

    /**
     * Web page paths, plus helpers that pass the URL and display values as extras.
     */
    public static class WebRoutes {
        public static final String BASE_WEB = "/common/baseweb";


        /**
         * The helpers below give QTUANBAO the same "prdUrl", "from" and "title" keys as BASE_WEB.
         */
        public static final String QTUANBAO = "/common/qtuanbao";

        public static final String THIRD_PART_WEB = "/common/third_part_web";

        /**
         * Sets all three string extras and starts BASE_WEB through the Activity with requestCode.
         */
        public static void routeToBaseWebActivity(Activity context, String prdUrl, String from, String title,int requestCode) {
            NavigationBuilderImpl.newInstance(BASE_WEB)
                    .withString("prdUrl", prdUrl)
                    .withString("from", from)
                    .withString("title", title)
                    .navigation(context,requestCode);
        }

        /**
         * Uses the same extras and requestCode flow as the BASE_WEB version, aimed at QTUANBAO.
         */
        public static void routeToQTuanBaoWebActivity(Activity context, String prdUrl, String from, String title,int requestCode) {
            NavigationBuilderImpl.newInstance(QTUANBAO)
                    .withString("prdUrl", prdUrl)
                    .withString("from", from)
                    .withString("title", title)
                    .navigation(context,requestCode);
        }

        /**
         * Sends only "prdUrl"; "from" and "title" are not set, and no requestCode is passed.
         */
        public static void routeToBaseWebActivity(Activity context, String prdUrl) {
            NavigationBuilderImpl.newInstance(BASE_WEB)
                    .withString("prdUrl", prdUrl)
                    .navigation(context);
        }

        public static void routeToQTuanBaoWebActivity(Activity context, String prdUrl) {
            NavigationBuilderImpl.newInstance(QTUANBAO)
                    .withString("prdUrl", prdUrl)
                    .navigation(context);
        }

        /**
         * Hands over a whole Bundle, so the caller must fill it with the keys BASE_WEB reads, such
         * as "prdUrl".
         */
        public static void routeToBaseWebActivity(Activity context, Bundle bundle) {
            NavigationBuilderImpl.newInstance(BASE_WEB)
                    .withBundle(bundle)
                    .navigation(context);
        }

    }


    /**
     * Task paths; STEP_IMAGE is opened with a Bundle built by the caller.
     */
    public static class TaskRoutes {

        public static final String STEP_IMAGE= "/task/stepimage";

        public static final String ALI_REDPACKET= "/task/ali_redpacket";

        public static final String TASK_RECORD= "/task/record";

        public static void routerToStepImage(Context context, Bundle bundle) {
            NavigationBuilderImpl.newInstance(STEP_IMAGE)
                    .withBundle(bundle)
                    .navigation(context);
        }

    }


    /**
     * Two paths under "/clockin/".
     */
    public static final class ClockInRoutes {

        /**
         * 起床打卡
         */
        public static final String GETUP_PUNCH = "/clockin/getup_punch";

        /**
         * 起床打卡记录
         */
        public static final String  GETUP_PUNCH_RECORD = "/clockin/getup_punch_record";
    }

    /**
     * Integer type values, paths under "/homepage/" and "/newuser/", and a page tag.
     */
    public static class  NewUserRoutes {


        /**
         * Four consecutive int values, 1 through 4.
         */
        public static final int NEW_USER_TYPE_1 = 1;
        public static final int NEW_USER_TYPE_2 = 2;
        public static final int NEW_USER_TYPE_3 = 3;
        public static final int NEW_USER_TYPE_4 = 4;

        /**
         * The "/homepage/newuser/" and "/homepage/newpeople/" paths share their first segment with
         * HomePageRoutes.ANCHOR_MAJOR.
         */
        public static  final String NEW_USER_HOME = "/homepage/newuser/home";

        public static final String NEW_USER_FILL_RESUME = "/newuser/fillresume";

        public static final String NEW_PEOPLE_LINK = "/homepage/newpeople/link";
        public static final String NEW_PEOPLE_JOBS = "/homepage/newpeople/new_people_jobs";
        public static final String NEW_PEOPLE_INTEREST_JOBS = "/homepage/newpeople/interest_jobs";

        /**
         * A tag string, not a route path.
         */
        public static final String NEW_USER_PAGE_TAG = "USER_NEW_PERSON_PAGE";
        /**
         * Starts NEW_USER_FILL_RESUME with no Context and no extras.
         */
        public static void lanchFillResume() {
            NavigationBuilderImpl.newInstance(NEW_USER_FILL_RESUME).navigation();
        }
    }


    /**
     * Paths under "/message/"; the last two use camelCase names inside the path.
     */
    public static class MessageRoutes {
        public static final String ACCUSE = "/message/accuse";
        public static final String MORE = "/message/more";
        public static final String PHRASE = "/message/phrase";
        /**
         * 位置
         */
        public static final String LOCATION = "/message/location";
        /**
         * 推荐列表
         */
        public static final String RECOMMEND = "/message/recommend";

        public static final String SYSTEM_MESSAGE = "/message/systemMessage";
        public static final String P2P_MESSAGE = "/message/p2pMessage";
    }

    /**
     * Declared as an interface, so every field is implicitly public static final, and an
     * implementing class can use the names without qualification.
     */
    public interface PointRoutes {

        /**
         * A tag, not a path.
         */
        public static final String POINT_TAG = "TAG_A";

        /**
         * Point paths, all under "/point/"; some nest further, for example
         * "/point/gold_coins_withdraw/success".
         */
        public static final String POINT_DETAIL = "/point/detail";

        public static final String POINT_SIGN = "/point/sign";

        public static final String POINT_GOLD_WITHDRAW = "/point/gold_withdraw";

        public static final String POINT_GOLD_COINS_HISTORY = "/point/gold_coins_history";

        public static final String POINT_GOLD_COINS_WITHDRAW_SUCCESS = "/point/gold_coins_withdraw/success";

        public static final String POINT_DAILY_EARN_MONEY = "/point/daily_earn_money";

        public static final String POINT_ACCELERATE_COIN = "/point/accelerate_coin";

        public static final String POINT_GOLD_COIN_ACCOUNT = "/point/gold_coin_account";

        public static final String POINT_RED_PACKAGE_ACCOUNT = "/point/red_package_account";

        /**
         * Plain int codes kept beside the paths; nothing here maps them to routes.
         */
        public static final int POINT_CODE_3001 = 3001;
        public static final int POINT_CODE_3002 = 3002;
        public static final int POINT_CODE_3003 = 3003;
        public static final int POINT_CODE_3004 = 3004;
        public static final int POINT_CODE_3005 = 3005;
        public static final int POINT_CODE_3007 = 3007;
    }

    /**
     * One path, plus a helper that forwards a Bundle built by the caller to it.
     */
    public static class ShareRoutes {

        public static final String SHARE_HOME = "/share/home";


        public static void routerToShare(Context context, Bundle bundle) {
            NavigationBuilderImpl.newInstance(AppRouter.ShareRoutes.SHARE_HOME)
                    .withBundle(bundle)
                    .navigation(context);
        }

    }


    /**
     * Small-task paths under "/smallTask/", plus helpers for the pages opened from code.
     */
    public static class SmallTaskRoutes {
        public static final String SMALL_TASK_HOME = "/smallTask/home";


        /**
         * 简化首页
         */
        public static final String SIMPLIFY_HOME = "/smallTask/simplify_home";

        /**
         * Detail pages opened by the helpers below: SMALL_TASK_SIGN_DETAIL by routeToSignDetail
         * and SMALL_TASK_DETAIL by routerToTaskDetail.
         */
        public static final String SMALL_TASK_SIGN_DETAIL = "/smallTask/signDetail";

        public static final String SMALL_TASK_DETAIL = "/smallTask/detail";

        /**
         * 抽奖门票
         */
        public static final String TICKET = "/smallTask/ticket";

        /**
         * 抽奖门票历史
         */
        public static final String TICKET_HISTORY = "/smallTask/ticketHis";

        public static final String INCOME_TODAY = "/smallTask/income_today";

        /**
         * Task list paths, each a distinct string under "/smallTask/".
         */
        public static final String NORMAL_TASK = "/smallTask/normal_task";

        public static final String DEMO_TASK = "/smallTask/demo_task";

        public static final String SPEED_TASK = "/smallTask/speed_task";

        public static final String NEWS_TASK = "/smallTask/news_task";

        public static final String EASY_TASK = "/smallTask/easy_task";

        public static final String HIGH_SALARY_TASK = "/smallTask/high_salary_task";

        public static final String FAST_REWARD_TASK = "/smallTask/fast_reward_task";

        /**
         * 私信任务列表
         */
        public static final String PRIVATE_TASK = "/smallTask/private_task";

        /**
         * 私信任务成功页
         */
        public static final String PRIVATE_TASK_SUCCESS = "/smallTask/private_task_success";


        /**
         * Both ids go as long extras, under "taskApplyId" and "taskBaseId".
         */
        public static void routeToSignDetail(Context context,long taskApplyId, long taskBaseId) {
            NavigationBuilderImpl.newInstance(SMALL_TASK_SIGN_DETAIL)
                    .withLong("taskApplyId", taskApplyId)
                    .withLong("taskBaseId",taskBaseId)
                    .navigation(context);
        }

        /**
         * Starts SMALL_TASK_HOME with no extras.
         */
        public static void routerToHome(Context context) {
            NavigationBuilderImpl.newInstance(AppRouter.SmallTaskRoutes.SMALL_TASK_HOME)
                    .navigation(context);
        }

        /**
         * The boxed Long id is sent under "taskBaseId".
         */
        public static void routerToTaskDetail(Context context, Long taskBaseId) {
            NavigationBuilderImpl.newInstance(AppRouter.SmallTaskRoutes.SMALL_TASK_DETAIL)
                    .withLong("taskBaseId", taskBaseId )
                    .navigation(context);
        }

        /**
         * Starts TICKET_HISTORY with no extras.
         */
        public static void routerToTicketHistory(Context context) {
            NavigationBuilderImpl.newInstance(AppRouter.SmallTaskRoutes.TICKET_HISTORY)
                    .navigation(context);
        }

        /**
         * Starts the TICKET path with no extras.
         */
        public static void routerToTicketHome(Context context) {
            NavigationBuilderImpl.newInstance(AppRouter.SmallTaskRoutes.TICKET)
                    .navigation(context);
        }


    }


}
