/*
 * Exercises the actions of job detail screens against the stub server: sign-up with its confirm
 * popup and apply check, store sign-up, chat, collecting, and the brand rows of famous-brand jobs.
 * The login state is switched with DBUtil.setToken on the Application. With the token cleared,
 * taps are expected to lead to DispatchLoginActivity; with it set, they lead to the real action.
 * The helpers open and shown return a WorkDetailFragment once it has a view. started polls
 * launched intents for a given screen. Tests that swap a stub route restore it in a finally block.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.homepage.ui.FirstPageFragment;
import com.obdatix.customer.homepage.ui.firstpage.FpCommonFragment;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.velreno.ui.FamousIndexActivity;
import com.obdatix.customer.jobs.velreno.ui.FamousJobListFragment;
import com.obdatix.customer.jobs.velreno.ui.FamousWorkDetailMergeFragment;
import com.obdatix.customer.jobs.velreno.ui.VelreNoDetailNewActivity;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.obdatix.customer.message.im.chat.StudentP2PMessageActivity;
import com.qt.TestApp;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

import app.common.base.widget.LoadingDialog;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailBottomActionTest {

    /**
     * DBUtil.setToken is given this Application, and its shadow is one of the two queues that
     * started searches for launched intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signsUpFromTheFirstPagesListThroughTheApplyCheck() {
        WorkDetailFragment detail = fromFirstPage();
        TextView sign = detail.getView().findViewById(R.id.to_sign);
        assertEquals("立即报名", sign.getText().toString());

        // Logged out, 报名 opens the quick sign-up form.
        DBUtil.setToken(app, "");
        sign.performClick();
        // The quick form receives the whole WorkDetailEntity as a serializable extra. Its id, 301,
        // is the job the first page's row opened.
        Intent quick = started(detail.getActivity(), QuickSignActivity.class);
        assertEquals(301L, ((WorkDetailEntity) quick.getSerializableExtra("detail")).getPartJobId());

        DBUtil.setToken(app, "token-13900139000");
        sign.performClick();
        // The popup is created only after the tap, so the wait first checks for null and then
        // checks that it is showing.
        TestApp.await(() -> detail.getConfirmPopup() != null && detail.getConfirmPopup().isShowing());
        assertEquals("301", TestApp.server.last("jobCenter/userApp/partJob/recommend/v2").param("partJobId"));
        // The job's facts and the button; their tips are blank while the location is known.
        assertEquals(List.of("确认工作信息", "工作时间", "10:00-18:00", "", "工作地点", "海淀区中关村大街 15 号", "", "确认报名"),
                Screens.texts(detail.getConfirmPopup().getContentView()));
        // Confirming must start SignSuccessActivity and produce two requests: the verify request
        // with the job id, and the apply request, whose partJobIds value ends in a comma.
        detail.getConfirmPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
        started(detail.getActivity(), SignSuccessActivity.class);
        assertEquals("301", TestApp.server.last("jobApplyCenter/applyUserApp/jobApplyVerify/v1").param("partJobId"));
        assertEquals("301,", TestApp.server.last("jobApplyCenter/applyUserApp/jobApply").param("partJobIds"));

        // 报名 again: the check refuses, and nothing more is sent.
        StubServer.Request first = TestApp.server.last("jobApplyCenter/applyUserApp/jobApply");
        sign.performClick();
        TestApp.await(() -> detail.getConfirmPopup().isShowing());
        detail.getConfirmPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
        TestApp.await(() -> "你已报名过该职位".equals(toast()));
        assertEquals(first, TestApp.server.last("jobApplyCenter/applyUserApp/jobApply"));

        // The archive lists the sign-up first.
        SignArchiveActivity archive = Screens.open("/jobs/sign_archive", null, SignArchiveActivity.class);
        SignFragment all = (SignFragment) archive.fragments.get(0);
        TestApp.await(() -> all.listAdapter != null && all.listAdapter.getDataCount() == 4);
        assertEquals("周末商场促销员", all.listAdapter.getDatas().get(0).getPartJobTitle());
    }

    @Test
    public void theChatOpensTheEmployersChat() {
        WorkDetailFragment detail = open(301, 0);
        View chat = detail.getView().findViewById(R.id.tv_chat);
        // performClick runs a click listener even on a hidden view, so the chat button's
        // visibility is asserted separately before it is tapped.
        assertEquals(View.VISIBLE, chat.getVisibility());
        DBUtil.setToken(app, "");
        chat.performClick();
        started(detail.getActivity(), DispatchLoginActivity.class);

        DBUtil.setToken(app, "token-13900139000");
        chat.performClick();
        // The chat intent carries a ChatInfo whose id matches the employer of job 301, and the job
        // id as a long extra.
        Intent chatPage = started(detail.getActivity(), StudentP2PMessageActivity.class);
        assertEquals("301", TestApp.server.last("accountCenter/user/im/partJob/chatnew").param("partJobId"));
        assertEquals("employer-301", ((ChatInfo) chatPage.getSerializableExtra("chatInfo")).getId());
        assertEquals(301L, chatPage.getLongExtra("partJobId", 0));
    }

    @Test
    public void theChatOfATemplateTwoAndAVolunteerDetailOpensItsChat() {
        // Two jobs, 302 and 801, go through the same steps. Each pass opens its own container
        // activity and toggles the token again.
        for (long partJobId : new long[]{302, 801}) {
            Bundle extras = new Bundle();
            extras.putLong("partJobId", partJobId);
            WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
            // chatButton is a field of the fragment, and the wait holds until it is no longer
            // null, so the tap below has a button to reach.
            TestApp.await(() -> activity.currentFragment instanceof BaseWorkDetailFragment && ((BaseWorkDetailFragment) activity.currentFragment).chatButton != null);
            TextView chat = ((BaseWorkDetailFragment) activity.currentFragment).chatButton;
            assertEquals(List.of("聊天"), Screens.texts(chat));
            DBUtil.setToken(app, "");
            chat.performClick();
            started(activity, DispatchLoginActivity.class);
            DBUtil.setToken(app, "token-13800138000");
            chat.performClick();
            Intent chatPage = started(activity, StudentP2PMessageActivity.class);
            // partJobId is a long, so it is compared as its decimal string with the request
            // parameter and as a long with the intent extra.
            assertEquals(String.valueOf(partJobId), TestApp.server.last("accountCenter/user/im/partJob/chatnew").param("partJobId"));
            assertEquals(partJobId, chatPage.getLongExtra("partJobId", 0));
        }
    }

    @Test
    public void theChatOfAFamousJobFromTheFamousListOpensItsChat() {
        Bundle extras = new Bundle();
        // job_model 0 opens the index. Page 0 of its fragments is the full list, which is expected
        // to hold three jobs.
        extras.putInt("job_model", 0);
        FamousIndexActivity index = Screens.open("/jobs/famous_company_index", extras, FamousIndexActivity.class);
        FamousJobListFragment all = (FamousJobListFragment) index.fragments.get(0);
        TestApp.await(() -> all.adapter != null && all.adapter.getDatas().size() == 3);
        // A 5000-pixel-tall layout gives the list room to create the third row, so getChildAt(2)
        // can be read and touched.
        all.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        all.recyclerView.layout(0, 0, 1080, 5000);
        assertEquals("夜间包裹分拣", Screens.texts(all.recyclerView.getChildAt(2)).get(0));
        all.recyclerView.getChildAt(2).findViewById(R.id.job_item).performClick();
        WorkDetailContainerNewActivity activity = Screens.next(WorkDetailContainerNewActivity.class);
        TestApp.await(() -> activity.currentFragment instanceof FamousWorkDetailMergeFragment && ((BaseWorkDetailFragment) activity.currentFragment).chatButton != null);
        TextView chat = ((BaseWorkDetailFragment) activity.currentFragment).chatButton;
        assertEquals(List.of("聊天"), Screens.texts(chat));
        // This test sets no token before the first tap, which is expected to open the login
        // screen; the token is set only for the second tap.
        chat.performClick();
        started(activity, DispatchLoginActivity.class);
        DBUtil.setToken(app, "token-13800138000");
        chat.performClick();
        Intent chatPage = started(activity, StudentP2PMessageActivity.class);
        // The job opened from the list is 8103, and that id appears both in the chat request and
        // in the employer's chat id.
        assertEquals("8103", TestApp.server.last("accountCenter/user/im/partJob/chatnew").param("partJobId"));
        assertEquals("employer-8103", ((ChatInfo) chatPage.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void theBrandAndCompanyRowsOfAFamousJobOpenItsBrandPageWithItsJobs() {
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 8103);
        WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        // The rows may exist before a listener is attached, so the wait also requires the brand
        // row to have one before anything is clicked.
        TestApp.await(() -> activity.currentFragment instanceof FamousWorkDetailMergeFragment && activity.currentFragment.getView() != null
                && activity.currentFragment.getView().findViewById(R.id.rl_brand_item).hasOnClickListeners());
        View page = activity.currentFragment.getView();
        // The brand row and the company row are tapped in turn. Each must open the same brand
        // page, id 302, with its one job and a count label of 1.
        for (int row : new int[]{R.id.rl_brand_item, R.id.lay_workdetail_company}) {
            page.findViewById(row).performClick();
            VelreNoDetailNewActivity brand = Screens.next(VelreNoDetailNewActivity.class);
            // velreNoId travels as a String extra, so it is read with getString.
            assertEquals("302", brand.getIntent().getExtras().getString("velreNoId"));
            TextView name = brand.findViewById(R.id.tv_job_title);
            TestApp.await(() -> "云帆物流".equals(name.getText().toString()));
            assertEquals("302", TestApp.server.last("companyCenter/famousBrand/detailsPage").param("companyFamousBrandId"));
            RecyclerView jobs = brand.findViewById(R.id.rv_job_list);
            TestApp.await(() -> Screens.texts(jobs).contains("夜间包裹分拣"));
            assertEquals("302", TestApp.server.last("companyCenter/famousBrand/getPartJob").param("companyFamousBrandId"));
            assertEquals("在招兼职 1", ((TextView) brand.findViewById(R.id.tv_job_count)).getText().toString());
        }
    }

    /** A famous job whose detail gives no button status still signs up: logged out, the tap opens the login. */
    @Test
    public void aFamousJobWithoutAButtonStatusSignsUpThroughTheLogin() {
        // The token is cleared first, so the sign-up tap is expected to open the login screen.
        DBUtil.setToken(app, "");
        String path = "jobCenter/userApp/partJob/v2/detail";
        // The current route is saved so the replacement can call it, and so the finally block can
        // put it back for other tests that use TestApp.server.
        StubServer.Route detail = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            // buttonStatus is removed from a deep copy, which leaves the object returned by the
            // saved route untouched.
            JsonObject answer = ((JsonObject) detail.handle(request)).deepCopy();
            answer.remove("buttonStatus");
            return answer;
        });
        try {
            Bundle extras = new Bundle();
            extras.putLong("partJobId", 8103);
            WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
            // isShown requires the button and all its ancestors to be visible, so the tap waits
            // until the sign-up button is really on screen.
            TestApp.await(() -> activity.currentFragment instanceof FamousWorkDetailMergeFragment && activity.currentFragment.getView() != null
                    && activity.currentFragment.getView().findViewById(R.id.to_sign).isShown());
            activity.currentFragment.getView().findViewById(R.id.to_sign).performClick();
            started(activity, DispatchLoginActivity.class);
        } finally {
            TestApp.server.route(path, detail);
        }
    }

    /** At a phone's size, as the issue tried it, so the list shows both rows to touch. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theBrandRowOfEachCoffeeJobOfTheFamousListOpensItsBrandWithBothJobs() {
        Bundle extras = new Bundle();
        extras.putInt("job_model", 0);
        FamousIndexActivity index = Screens.open("/jobs/famous_company_index", extras, FamousIndexActivity.class);
        FamousJobListFragment all = (FamousJobListFragment) index.fragments.get(0);
        // At the 360dp by 640dp configuration the list must lay out at least two rows by itself,
        // and the wait checks this before any row is touched.
        TestApp.await(() -> all.adapter != null && all.adapter.getDatas().size() == 3 && all.recyclerView.getChildCount() >= 2);
        for (String job : new String[]{"8101", "8102"}) {
            // Job 8101 is list row 0 and 8102 is row 1. Each row is checked by its first text and
            // then tapped through CollectJobListActivityTest.tap.
            View listRow = all.recyclerView.getChildAt(job.equals("8101") ? 0 : 1);
            assertEquals(job.equals("8101") ? "门店咖啡师助理" : "商场快闪店导购", Screens.texts(listRow).get(0));
            CollectJobListActivityTest.tap(index, listRow);
            WorkDetailContainerNewActivity activity = Screens.next(WorkDetailContainerNewActivity.class);
            TestApp.await(() -> activity.currentFragment instanceof FamousWorkDetailMergeFragment && activity.currentFragment.getView() != null
                    && activity.currentFragment.getView().findViewById(R.id.rl_brand_item).hasOnClickListeners());
            // The id in the detail request shows that the tapped row opened its own job and not
            // the one from the previous pass.
            assertEquals(job, TestApp.server.last("jobCenter/userApp/partJob/v2/detail").param("partJobId"));
            // The 品牌 row lies below the first screen: scrolled into sight, then touched where it shows.
            View brandRow = activity.currentFragment.getView().findViewById(R.id.rl_brand_item);
            // With immediate set to true, the scrolling parents are asked to bring the row into
            // view. Idling the main looper then runs the pending work before the tap.
            brandRow.requestRectangleOnScreen(new Rect(0, 0, brandRow.getWidth(), brandRow.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            CollectJobListActivityTest.tap(activity, brandRow);
            VelreNoDetailNewActivity brand = Screens.next(VelreNoDetailNewActivity.class);
            // Both coffee jobs lead to brand 701, whose page must list both jobs and a count of 2.
            assertEquals("701", brand.getIntent().getExtras().getString("velreNoId"));
            TextView name = brand.findViewById(R.id.tv_job_title);
            TestApp.await(() -> "星河咖啡".equals(name.getText().toString()));
            RecyclerView jobs = brand.findViewById(R.id.rv_job_list);
            TestApp.await(() -> Screens.texts(jobs).containsAll(List.of("门店咖啡师助理", "商场快闪店导购")));
            assertEquals("701", TestApp.server.last("companyCenter/famousBrand/getPartJob").param("companyFamousBrandId"));
            assertEquals("在招兼职 2", ((TextView) brand.findViewById(R.id.tv_job_count)).getText().toString());
        }
    }

    @Test
    public void aJobOfANonMemberIsSignedUpForBeforeItsChat() {
        DBUtil.setToken(app, "token-13900139000");
        WorkDetailFragment detail = open(303, 0);
        // For job 303 the chat tap first shows the sign-up confirm popup, whose button reads
        // 报名开始沟通.
        detail.getView().findViewById(R.id.tv_chat).performClick();
        TestApp.await(() -> detail.getConfirmPopup() != null && detail.getConfirmPopup().isShowing());
        TextView confirm = detail.getConfirmPopup().getContentView().findViewById(R.id.tv_confirm);
        assertEquals("报名开始沟通", confirm.getText().toString());
        confirm.performClick();
        // A single confirm leads to the apply request, the request for the company's IM info by
        // job id, and the chat screen with the employer's id.
        Intent chatPage = started(detail.getActivity(), StudentP2PMessageActivity.class);
        assertEquals("303,", TestApp.server.last("jobApplyCenter/applyUserApp/jobApply").param("partJobIds"));
        assertEquals("303", TestApp.server.last("imCenter/student/app/getCompanyImInfoByPartJobId").param("partJobId"));
        assertEquals("employer-303", ((ChatInfo) chatPage.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void aSignedUpJobsChatTakesItsLoadingAwayWhenTheImAccountCannotBeHad() {
        DBUtil.setToken(app, "token-13900139000");
        // This first detail signs up for 303 through the chat, so the detail opened below belongs
        // to a job that is already signed up.
        WorkDetailFragment first = open(303, 0);
        first.getView().findViewById(R.id.tv_chat).performClick();
        TestApp.await(() -> first.getConfirmPopup() != null && first.getConfirmPopup().isShowing());
        first.getConfirmPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
        started(first.getActivity(), StudentP2PMessageActivity.class);
        // Signed up now, the chat asks for the company's IM account, whose answer cannot be read.
        String path = "imCenter/student/app/getCompanyImInfoByPartJobId";
        StubServer.Route account = TestApp.server.routeOf(path);
        // The replacement answers a lone "{", which cannot be parsed as JSON.
        TestApp.server.route(path, request -> new StubServer.Raw("application/json", "{".getBytes()));
        try {
            WorkDetailFragment detail = open(303, 0);
            // The last IM request before the tap is kept, and the wait compares references to see
            // that the tap recorded a new one.
            StubServer.Request asked = TestApp.server.last(path);
            detail.getView().findViewById(R.id.tv_chat).performClick();
            TestApp.await(() -> TestApp.server.last(path) != asked);
            // Right after that request the latest dialog must be a LoadingDialog, and the test
            // ends only once that dialog is no longer showing.
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            TestApp.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestApp.server.route(path, account);
        }
    }

    @Test
    public void anAgencyJobsCounsellorIsContactedInTheJobsChat() {
        DBUtil.setToken(app, "token-13900139000");
        // Job 502's page lists the agency's texts, including a contact button, and tv_contact is
        // looked up inside the list.
        WorkDetailFragment detail = open(502, 0);
        RecyclerView list = detail.getView().findViewById(R.id.recyclerView);
        List<String> shown = Screens.texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("云端客服中心", "周顾问", "联系顾问")));
        list.findViewById(R.id.tv_contact).performClick();
        Intent chatPage = started(detail.getActivity(), StudentP2PMessageActivity.class);
        assertEquals("502", TestApp.server.last("accountCenter/user/im/partJob/chatnew").param("partJobId"));
        assertEquals("employer-502", ((ChatInfo) chatPage.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void aStoreJobSignsUpAtTheStoresPicked() throws ReflectiveOperationException {
        DBUtil.setToken(app, "token-13900139000");
        // The sign-up button of job 501 opened with partJobTypeId 7501 reads 选择门店报名.
        WorkDetailFragment detail = open(501, 7501);
        TextView sign = detail.getView().findViewById(R.id.to_sign);
        assertEquals("选择门店报名", sign.getText().toString());
        sign.performClick();
        Intent intent = started(detail.getActivity(), ChooseStoreActivity.class);
        // Robolectric records started activities but does not launch them, so the picker is built
        // from the recorded intent and set up by hand.
        ChooseStoreActivity picker = Robolectric.buildActivity(ChooseStoreActivity.class, intent).setup().get();
        TestApp.await(() -> picker.stores != null);
        assertEquals(View.GONE, picker.signView.getVisibility());
        // The map's markers, as a tap on one reaches the picker.
        Method overlays = BaiduMap.class.getDeclaredMethod("getOverlays");
        overlays.setAccessible(true);
        List<?> markers = (List<?>) overlays.invoke(picker.baiduMap);
        // Marker 1 is a store that is already signed up, so the tap only shows a toast. Marker 0
        // shows the store list, and the next button then reveals the sign form.
        picker.onMarkerClick((Marker) markers.get(1));
        assertEquals("您已报名过该门店", toast());
        picker.onMarkerClick((Marker) markers.get(0));
        assertEquals(View.VISIBLE, picker.storeListView.getVisibility());
        picker.findViewById(R.id.choose_store_next_btn).performClick();
        assertEquals(View.VISIBLE, picker.signView.getVisibility());
        picker.remarkEt.setText("周末可以到岗");
        picker.saveTv.performClick();
        started(picker, SignSuccessActivity.class);
        StubServer.Request sent = TestApp.server.last("jobApplyCenter/applyUserApp/partJobTypeStoreApply");
        // The chosen store is sent as accountIds 61 along with the typed remark, and the picker
        // then finishes itself.
        assertEquals("61", sent.param("accountIds"));
        assertEquals("周末可以到岗", sent.param("userRemark"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aJobIsCollectedAndUncollected() {
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 302);
        WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        // Job 302 opens a PerfectWorkDetailFragment, and the wait holds until its detail field is
        // set.
        TestApp.await(() -> activity.currentFragment instanceof PerfectWorkDetailFragment && ((PerfectWorkDetailFragment) activity.currentFragment).detail != null);
        PerfectWorkDetailFragment detail = (PerfectWorkDetailFragment) activity.currentFragment;
        assertTrue(!Screens.texts(detail.getView()).contains("标题"));
        DBUtil.setToken(app, "");
        detail.collectLayout.performClick();
        started(activity, DispatchLoginActivity.class);

        DBUtil.setToken(app, "token-13900139000");
        detail.collectLayout.performClick();
        // hasFavorite changes only after the add request is answered, so the test waits for it
        // before reading that request.
        TestApp.await(() -> detail.hasFavorite);
        StubServer.Request added = TestApp.server.last("evaluateCenter/partJobFavorite/add");
        assertEquals("302", added.param("businessId"));
        assertEquals("PART_JOB", added.param("type"));
        detail.collectLayout.performClick();
        TestApp.await(() -> !detail.hasFavorite);
        // The delete request must carry the favorite id the fragment holds, compared as a String.
        assertEquals(String.valueOf(detail.partJobFavoriteId), TestApp.server.last("evaluateCenter/partJobFavorite/delete").param("partJobFavoriteId"));
    }

    @Test
    public void theRecommendationsOfAJobAreHandedToThePage() {
        DBUtil.setToken(app, "token-13900139000");
        WorkDetailFragment detail = open(301, 0);
        // getModuleList is called directly with the job id as a string. The test makes no
        // assertion beyond waiting for the recommend LiveData to get a value.
        detail.getBottomActionViewModel().getModuleList("301");
        TestApp.await(() -> detail.getBottomActionViewModel().getRecommendLiveData().getValue() != null);
    }

    /** The first page's job list as the main page opens it, and the detail of its first job. */
    private WorkDetailFragment fromFirstPage() {
        // A bare AppCompatActivity hosts FirstPageFragment, and commitNow adds it at once so that
        // its child fragments can be waited for.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FirstPageFragment first = new FirstPageFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first, "FirstPageFragment").commitNow();
        // Child page 1 of the first page is where the job comes from, and at least three of its
        // rows must have loaded.
        TestApp.await(() -> first.fragments.size() > 1 && first.fragments.get(1).adapter != null
                && first.fragments.get(1).adapter.getDataCount() >= 3);
        FpCommonFragment page = first.fragments.get(1);
        RecyclerView list = page.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Every laid-out row is checked, and only the row titled 周末商场促销员 has its job item clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(com.obdatix.common.R.id.tvTitle);
            if (title != null && "周末商场促销员".contentEquals(title.getText())) {
                list.getChildAt(i).findViewById(com.obdatix.common.R.id.jobItem).performClick();
            }
        }
        // The first page may start other screens of its own (a new user's info) before the detail.
        return shown(Robolectric.buildActivity(WorkDetailContainerNewActivity.class, started(main, WorkDetailContainerNewActivity.class)).setup().get());
    }

    /**
     * Puts both ids in the extras, so partJobTypeId is sent even when it is 0, opens the detail
     * route, and waits for the WorkDetailFragment.
     */
    private static WorkDetailFragment open(long partJobId, long partJobTypeId) {
        Bundle extras = new Bundle();
        extras.putLong("partJobId", partJobId);
        extras.putLong("partJobTypeId", partJobTypeId);
        return shown(Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class));
    }

    /**
     * The cast runs only after the wait sees a WorkDetailFragment with a view. If the current
     * fragment is of another type, the wait does not end.
     */
    private static WorkDetailFragment shown(WorkDetailContainerNewActivity activity) {
        TestApp.await(() -> activity.currentFragment instanceof WorkDetailFragment && activity.currentFragment.getView() != null);
        return (WorkDetailFragment) activity.currentFragment;
    }

    /** The screen of that class the app started, from the activity or from the Application; other screens started meanwhile are passed over. */
    private Intent started(Activity from, Class<?> screen) {
        // A one-element array lets the lambda store the match, because locals captured by a lambda
        // must be effectively final.
        Intent[] found = new Intent[1];
        TestApp.await(() -> {
            // Each poll takes the next intent from both queues, consuming it, so screens of other
            // classes are dropped. A match in either queue ends the wait.
            for (Intent intent : new Intent[]{shadowOf(from).getNextStartedActivity(), shadowOf(app).getNextStartedActivity()}) {
                if (intent != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns null when no toast has been shown; otherwise it returns the text of the message
     * TextView in the toast's view.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
