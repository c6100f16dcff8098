/*
 * Fills a caller-supplied map from page keys to strings of targets: route paths beginning with
 * "/", fully qualified class names, or single tokens such as "WXMini". The class keeps no state
 * and only writes. initJump puts a fixed set of entries, so calling it again re-puts the same
 * values, and any existing entry under one of these keys is replaced. Several keys share an
 * identical value, and some values are empty strings.
 */
package app.route;

import router.util.JumpUtil;

import java.util.Map;

/**
 * Implements JumpUtil.JumpMapInitializer and declares no fields, so one instance can fill any
 * number of maps.
 */
public class PageRouteTable implements JumpUtil.JumpMapInitializer {

    /**
     * The map must accept put; an unmodifiable map throws UnsupportedOperationException on the
     * first entry, leaving nothing added. Keys are compared exactly, so a lookup has to use each
     * spelling as it appears here, including case.
     */
    @Override
    public void initJump(Map<String, String> jumpMap) {
        // 每个值为以"|"分隔的候选路由路径或Activity类名
        jumpMap.put("USER_STATIC_PAGE",
                "/common/baseweb" + "|com.obdatix.common.ui.BaseWebActivity|com.obdatix.customer.BaseWebActivity");//静态页面跳转

        // Only two candidates, both class names; unlike USER_STATIC_PAGE there is no route path.
        jumpMap.put("USER_SHARE_PAGE", "com.obdatix.common.ui.BaseWebActivity|com.obdatix.customer.BaseWebActivity");//分享页面跳转

        // The "+" pieces are compile-time constants joined into one literal. The stored value is
        // "/jobs/workdetail|com.obdatix.customer.jobs.job.ui.WorkDetailContainerNewActivity|com.obdatix.customer.WorkDetailActivity".
        // Dropping a "|" between pieces would fuse two candidates into one.
        jumpMap.put("USER_PART_JOB_DETAIL_PAGE", "/jobs/workdetail"
                + "|"
                + "com.obdatix.customer.jobs.job.ui.WorkDetailContainerNewActivity"
                + "|"
                + "com.obdatix.customer.WorkDetailActivity");//兼职详情

        // Same shape as the part-job detail entry: one route path, then a class under the
        // jobs.job.ui package and one directly under customer.
        jumpMap.put("USER_PRACTICE_DETAIL_PAGE", "/jobs/interdetail"
                + "|"
                + "com.obdatix.customer.jobs.job.ui.InternDetailActivity"
                + "|"
                + "com.obdatix.customer.InternDetailActivity");//实习详情

        jumpMap.put("USER_COMPANY_HOME_PAGE",
                "/jobs/company_home|com.obdatix.customer.jobs.job.ui.CompanyHomeActivity|com.obdatix.customer.CompanyHomeActivity");//企业主页

        // Joins to
        // "/jobs/work_tag|com.obdatix.customer.jobs.job.ui.HomeJianZhiActivity|com.obdatix.customer.HomeJianZhiActivity",
        // three candidates; USER_PART_JOB_MORE_CLASS_PAGE stores the identical string.
        jumpMap.put("USER_PART_JOB_TAG_PAGE",
                "/jobs/work_tag|com.obdatix.customer.jobs.job.ui.HomeJianZhiActivity" + "|com.obdatix.customer.HomeJianZhiActivity");

        // Stores exactly the same string as USER_PART_JOB_DETAIL_PAGE, so both keys resolve to the
        // same candidates.
        jumpMap.put("USER_MANY_STORE_PART_JOB_DETAIL",
                "/jobs/workdetail"
                + "|com.obdatix.customer.jobs.job.ui.WorkDetailContainerNewActivity"
                + "|com.obdatix.customer.WorkDetailActivity");//多门店兼职详情

        jumpMap.put("USER_TASK_DETAIL_PAGE", "/smallTask/detail"
                + "|com.obdatix.customer.task.ui.TaskDetailContainerActivity"
                + "|com.obdatix.customer.TaskDetailActivity");//小任务 -- 详情页

        // Same two class names as USER_PART_JOB_TAG_PAGE but a different route path,
        // "/job/all_job" rather than "/jobs/work_tag".
        jumpMap.put("USER_PART_JOB_SORT_PAGE",
                "/job/all_job|com.obdatix.customer.jobs.job.ui.HomeJianZhiActivity|com.obdatix.customer.HomeJianZhiActivity");//分类页面

        // This key and USER_PART_JOB_SECOND_CLASS_PAGE below hold identical strings, so the stored
        // value does not distinguish the class level.
        jumpMap.put("USER_PART_JOB_FIRST_CLASS_PAGE",
                "/job/job_archive|com.obdatix.customer.jobs.job.ui.SubClassPartJobArchiveActivity|com.obdatix.customer.SubClassPartJobArchiveActivity");//1级兼职分类页

        jumpMap.put("USER_PART_JOB_SECOND_CLASS_PAGE",
                "/job/job_archive|com.obdatix.customer.jobs.job.ui.SubClassPartJobArchiveActivity|com.obdatix.customer.SubClassPartJobArchiveActivity");

        // Four candidates: split on "|", the joined string gives "/point/daily_earn_money",
        // "/smallTask/home" and two class names; the first also stands alone as the value of
        // USER_TTZLH_PAGE.
        jumpMap.put("USER_TASK_LIST_PAGE",
                "/point/daily_earn_money" + "|"
                        + "/smallTask/home" + "|"
                        + "com.obdatix.customer.task.ui.TaskNewHomeActivity" + "|"
                        + "com.obdatix.customer.TaskListActivity");//小任务列表页面

        jumpMap.put("USER_REAL_NAME_AUTHENTICATION_PAGE","/me/auth_verify"
                + "|"
                + "com.obdatix.customer.me.ui.UserVerifyActivity"
                + "|"
                + "com.obdatix.customer.UserVerifyActivity");

        jumpMap.put("USER_JOB_FLASH_COLLECTION_PAGE", "/job/hotwork_archive|com.obdatix.customer.HotWorkArchiveActivity");

        // An empty string is a stored mapping, unlike an absent key, for which Map.get returns
        // null; USER_THIRD_MINI_APP_JUMP_PAGE and USER_THIRD_ZFB_APP_JUMP_PAGE hold the same empty
        // value.
        jumpMap.put("USER_STATIC_IMAGE", "");//静态图片，不跳转

        // Six candidates: three route paths, then three dotted names.
        jumpMap.put("USER_NEW_PERSON_PAGE", "/jobs/newuser/home"
                + "|" +
                "/homepage/newuser/home"
                + "|" +
                "/newuser/home"
                + "|"
                + "com.obdatix.customer.homepage.ui.NewPeopleContainerActivity"
                + "|"
                + "com.obdatix.customer.jobs.job.ui.NewPeopleContainerActivity"
                + "|"
                + "com.obdatix.customer.homepage.newpeople.New");//新手专区页面

        // The "+" sits at line ends here rather than line starts, which makes no difference; the
        // result is one constant with three candidates.
        jumpMap.put("USER_INTEGRAL_MALL_PAGE","/bean/weldelin"+
                "|"
                +"com.obdatix.customer.greenbeanmall.weldelin.ui.ExchangeMallActivity"+
                "|"
                + "com.obdatix.customer.exchange.ExchangeMallActivity");//绿豆商城

        jumpMap.put("USER_ZHONGCAO_GOODS_DETAIL_PAGE", "/grassgroup/detail|com.obdatix.customer.taobaoguest.detail.TaoBaoGuestDetailActivity");//种草-商品详情

        jumpMap.put("USER_ZHONGCAO_PAGE", "/grassgroup/home|com.obdatix.customer.taobaoguest.TaoBaoGuestActivity");//种草-首页

        // Same value as USER_STATIC_PAGE, as are USER_2020_STATIC_PAGE and
        // USER_REPORT_STATIC_PAGE.
        jumpMap.put("USER_DUIBA_GOODS_DETAIL_PAGE",
                "/common/baseweb" + "|com.obdatix.common.ui.BaseWebActivity|com.obdatix.customer.BaseWebActivity");//兑吧商品详情

        // The two class names sit in different packages, greenbeanmall.weldelin.ui and
        // vote.votedown.
        jumpMap.put("USER_VOTE_LIST_PAGE",
                "/bean/vote"
                + "|"
                + "com.obdatix.customer.greenbeanmall.weldelin.ui.VoteHomeActivity"
                + "|"
                + "com.obdatix.customer.vote.votedown.VoteDownActivity");//投票主页

        // Holds a bare token with no "/" and no ".", so it is neither a route path nor a class
        // name; "QTSThird" and "TUIA" below are the same kind of value.
        jumpMap.put("USER_CLIENT_OPEN_MINI_APP", "WXMini");//调用微信小程序

        // USER_PART_JOB_LIST_ALL_PAGE and USER_SELECT_TAB_MESSAGE store this same string, so the
        // three keys differ only in name.
        jumpMap.put("USER_SELECT_TAB",
                "/main/mainfragment" + "|com.obdatix.customer.MainFragmentActivity");//切换首页tab

        jumpMap.put("USER_PART_JOB_LIST_ALL_PAGE",
                "/main/mainfragment" + "|com.obdatix.customer.MainFragmentActivity");//兼职列表页

        jumpMap.put("USER_PERSONAL_RESUME_PAGE",
                "/me/resume_step_one|com.obdatix.customer.me.ui.UserResumeStepOneActivity"
                + "|com.obdatix.customer.UserResumeStepOneActivity");//完善个人资料页面

        jumpMap.put("USER_VOTE_HISTORY_LIST_PAGE",
                "/bean/voteHis"
                + "|"
                + "com.obdatix.customer.greenbeanmall.weldelin.ui.VoteHistoryActivity"
                + "|"
                + "com.obdatix.customer.vote.votehistory.VoteHistoryActivity");


        // This and the next two PUSH_ entries share one pattern: a route path, a class under a ui
        // package, then a class directly under customer.
        jumpMap.put("PUSH_USER_PART_JOB_APPLY_DETAIL_PAGE", "/jobs/sign_detail|com.obdatix.customer.jobs.job.ui.SignDetailActivityNew"
                + "|com.obdatix.customer.SignDetailActivity");//跳转兼职报名页面

        jumpMap.put("PUSH_USER_PRACTICE_APPLY_DETAIL_PAGE", "/jobs/sign_practice"
                + "|com.obdatix.customer.jobs.job.ui.SignPracticeNewActivity"
                + "|com.obdatix.customer.SignPracticeActivity");//跳转实习报名页面

        jumpMap.put("PUSH_USER_TASK_APPLY_DETAIL_PAGE", "/smallTask/signDetail"
                + "|com.obdatix.customer.task.ui.SignTaskDetailNewActivity"
                + "|com.obdatix.customer.SignTaskDetailActivity");//跳转小任务报名页面

        // Here the second class name sits in the bririvio subpackage rather than directly under
        // customer.
        jumpMap.put("PUSH_USER_BEANS_BILL_PAGE", "/bean/detail"
                + "|com.obdatix.customer.greenbeanmall.weldelin.ui.BeanDetailActivity"
                + "|com.obdatix.customer.bririvio.BririVioDetailActivity");


        // A single class name with no route path and no "|", as is USER_JOB_APPLY_RECORD_LIST.
        jumpMap.put("PUSH_USER_MONEY_TICKET_LIST_PAGE", "com.obdatix.customer.task.ui.TicketActivity");//跳转优惠券列表


        jumpMap.put("USER_DAY_20_IMAGE", "/jobs/secondlevel|com.obdatix.customer.jobs.job.ui.SecondLevelNewActivity"
                + "|com.obdatix.customer.homepage.SecondLevelActivity");


        jumpMap.put("USER_ZFB_RED_BAG_GUIDE","/task/ali_redpacket");

        jumpMap.put("USER_START_COMPANY_LIST","/jobs/famousecompany/list");

        jumpMap.put("USER_START_COMPANY_DETAIL","/jobs/famous_company_detail");


        // Two route paths and no class name.
        jumpMap.put("USER_PERSONAL_HEALTH",  "/me/health_cert|/mine/health_cert");

        // Two class names and no route path, unlike USER_PERSONAL_RESUME_PAGE, which starts with
        // "/me/resume_step_one".
        jumpMap.put("USER_PERSONAL_RESUME_PAGE_THREE",
                "com.obdatix.customer.me.ui.UserResumeStepThreeActivity"
                + "|"
                + "com.obdatix.customer.UserResumeStepThreeActivity");

        jumpMap.put("USER_EXPERIENCE_DETAIL","/jobs/experience_detail");
        jumpMap.put("USER_EXPERIENCE_LIST","/jobs/experience_board");

        jumpMap.put("USER_PART_JOB_MORE_CLASS_PAGE",
                "/jobs/work_tag|com.obdatix.customer.jobs.job.ui.HomeJianZhiActivity" + "|com.obdatix.customer.HomeJianZhiActivity");

        jumpMap.put("USER_CREDIT_SCORE_PAGE","/me/credit/main");
        jumpMap.put("NEW_USER_PERSONAL_RESUME_PAGE","/newuser/fillresume");

        jumpMap.put("USER_TRAVEL_LIST_PAGE","/jobs/volunteer");

        jumpMap.put("USER_ZMXY_AUTH_PAGE","/me/zhima/credit/auth");
        jumpMap.put("USER_ZMXY_AUTH_DETAIL_PAGE","/me/zhima/credit/detail");

        jumpMap.put("USER_THIRD_MINI_APP_JUMP_PAGE","");
        jumpMap.put("USER_THIRD_ZFB_APP_JUMP_PAGE","");

        //绿豆商城
        jumpMap.put("USER_INTEGRAL_MALL_GOODS_PAGE","/greenbeanshop/goodDetail");
        jumpMap.put("USER_INTEGRAL_MALL_NEW","/greenbeanshop/home");

        jumpMap.put("USER_JXW_TASK_PAGE","QTSThird");

        jumpMap.put("USER_EVALUATION_LIST_PAGE","/jobs/eval_list");
        jumpMap.put("USER_PART_JOB_APPLY_LIST_PAGE","/jobs/sign_archive");

        jumpMap.put("USER_TUIA_RESOURCE","TUIA");

        jumpMap.put("USER_EARLY_PUNCH","/clockin/getup_punch");

        jumpMap.put("USER_TASK_AUDIT_LIST_PAGE","/smallTask/normal_task");
        jumpMap.put("USER_TASK_PLAY_LIST_PAGE","/smallTask/demo_task");
        jumpMap.put("USER_TASK_READ_LIST_PAGE","/smallTask/news_task");

        jumpMap.put("PUSH_ROB_ACTIVITY_DETAIL","/shop/precious/detail");

        jumpMap.put("USER_SELECT_TAB_MESSAGE",
                "/main/mainfragment" + "|com.obdatix.customer.MainFragmentActivity");

        jumpMap.put("USER_PAY_PART_JOB_PAGE","/jobs/paid_part_jobs");

        jumpMap.put("USER_EXPERIENCE_RAFFLE_HOME","/shop/dailyLottery/home");
        jumpMap.put("USER_EXPERIENCE_RAFFLE_DETAIL","/dailyLottery/detail");
        jumpMap.put("USER_PART_JOB_COLLECT_PAG","/jobs/job_collect");
        jumpMap.put("USER_2020_STATIC_PAGE",
                "/common/baseweb" + "|com.obdatix.common.ui.BaseWebActivity|com.obdatix.customer.BaseWebActivity");//静态页面跳转
        jumpMap.put("USER_DOWNLOAD_APP","/service/download");

        jumpMap.put("USER_ONLINE_JOB_COLLECT_PAGE","/shop/answer/browse_work");
        jumpMap.put("SHOP_ANSWER_2020_HOME","/shop/answer/home");

        jumpMap.put("USER_JOB_APPLY_RECORD_LIST","com.obdatix.customer.jobs.job.ui.SignArchiveActivity");

        // Prepends "/main/flutter" to the USER_PART_JOB_TAG_PAGE string, giving four candidates:
        // "/main/flutter", "/jobs/work_tag" and two class names.
        jumpMap.put("USER_PART_JOB_TAG_PAGE_QTZP","/main/flutter"+
                "|/jobs/work_tag|com.obdatix.customer.jobs.job.ui.HomeJianZhiActivity" + "|com.obdatix.customer.HomeJianZhiActivity");//兼职分类页面

        jumpMap.put("USER_REPORT_STATIC_PAGE", "/common/baseweb" +
                "|com.obdatix.common.ui.BaseWebActivity|com.obdatix.customer.BaseWebActivity");
        jumpMap.put("USER_GOLDEN_COIN_PAGE","/point/detail");
        jumpMap.put("USER_TTZLH_PAGE","/point/daily_earn_money");
        jumpMap.put("GOLD_COIN_ACCOUNT_PAGE","/point/gold_coin_account");
        jumpMap.put("USER_JOB_LIST_NEAR","/jobs/landing_page");
        jumpMap.put("USER_NOVEL_PAGE", "/homepage/newpeople/interest_jobs");

        jumpMap.put("USER_NEW_PERSON_SECOND", "/homepage/newpeople/new_people_jobs");

        jumpMap.put("FAMOUS_COMPANY_INDEX", "/jobs/famous_company_index");
        jumpMap.put("USER_HOST_SECOND_PAG", "/jobs/game_anchor_list_job");
        jumpMap.put("ANCHOR_MAJOR_JOBS", "/homepage/anchor_major");

        jumpMap.put("JOB_RANK_PAGE", "/jobs/rank_jobs");

        // From USER_ZFB_RED_BAG_GUIDE down, most values are a single route path with no class-name
        // fallback, as here.
        jumpMap.put("CIRCLE_RECOMMEND_JOB_PAGE", "/jobs/circle_recommend");
    }
}
