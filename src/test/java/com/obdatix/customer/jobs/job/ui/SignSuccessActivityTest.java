/*
 * Robolectric tests of the sign-up success page and its banner adapter. The page tests hand a
 * built apply response in as a serializable extra. They check the shown prompt and tips and the
 * request for related jobs. They also check that one apply process type closes the page with a
 * toast. The adapter tests check how setBannerList treats the list it is handed.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.SignSuccessBannerAdapter;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.qt.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignSuccessActivityTest {

    @Test
    public void showsTheSignUpAndAsksForJobsLikeIt() {
        ApplyResponseEntity response = new ApplyResponseEntity();
        response.setPrompt("报名成功，等待商家录取");
        response.setTips("商家将在24小时内联系你");
        // A queue count of 1 gives the layout with the employer message entry.
        response.setQueueCount(1);
        // PartJobList is an inner class, so each instance needs an outer response.
        ApplyResponseEntity.PartJobList job = response.new PartJobList();
        job.setPartJobId(9101);
        job.setPartJobApplyId(77);
        response.setPartJobList(java.util.Collections.singletonList(job));
        Bundle extras = new Bundle();
        extras.putLong("mainPartJobId", 9101L);
        extras.putSerializable("applyResponse", response);
        SignSuccessActivity activity = Screens.open("/jobs/sign_success", extras, SignSuccessActivity.class);
        assertEquals("报名成功，等待商家录取", ((TextView) activity.findViewById(R.id.sign_success_title)).getText().toString());
        assertEquals("商家将在24小时内联系你", ((TextView) activity.findViewById(R.id.sign_success_content)).getText().toString());
        // Waits until the recommend request names job 9101, not just any module request.
        TestApp.await(() -> TestApp.server.last("plate/general/module/list") != null
                && TestApp.server.last("plate/general/module/list").param("param").contains("9101"));
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        // Module 1037 with recommendType 4 is how the page asks for similar jobs.
        assertTrue(sent, sent.contains("1037") && sent.contains("\"recommendType\":\"4\""));
        RecyclerView recommended = activity.findViewById(R.id.recommend_jianzhi_list);
        TestApp.await(() -> recommended.getChildCount() > 0);
        // A queued sign-up offers a message to the employer; no contact, chat or security entry.
        List<String> shown = Screens.texts(activity.findViewById(R.id.sv_container));
        // The first four texts, in order, must be the message entry, prompt, tips and recommend
        // header, so no other entry comes before them.
        assertEquals(List.of("给商家留言", "报名成功，等待商家录取", "商家将在24小时内联系你", "相关推荐"), shown.subList(0, 4));
    }

    @Test
    public void aSignUpWithNoChatToOpenClosesThePage() {
        // This process skips the success page for the chat, which needs the sign-up's ids.
        SPUtil.setApplyProcessType(RuntimeEnvironment.getApplication(), 2);
        Bundle extras = new Bundle();
        extras.putLong("mainPartJobId", 9101L);
        // An empty response carries no job ids, so the page shows a toast and finishes at once.
        extras.putSerializable("applyResponse", new ApplyResponseEntity());
        SignSuccessActivity activity = Screens.open("/jobs/sign_success", extras, SignSuccessActivity.class);
        assertEquals(List.of("此商家暂时无法进行在线聊天"), Screens.texts(ShadowToast.getLatestToast().getView()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBannersKeepTheListHandedAgain() {
        // A mutable list, since the test adds to it after the adapter is built.
        List<JumpEntity> banners = new ArrayList<>(List.of(new JumpEntity()));
        SignSuccessBannerAdapter adapter = new SignSuccessBannerAdapter(RuntimeEnvironment.getApplication(), banners);
        // The caller adds to the list it handed over and hands the same list again.
        banners.add(new JumpEntity());
        adapter.setBannerList(banners);
        // Two: the adapter counts the item added after construction.
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void bannersBuiltWithNoListTakeTheListHandedLater() {
        // The adapter is built with a null list and gets its list only through setBannerList.
        SignSuccessBannerAdapter adapter = new SignSuccessBannerAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setBannerList(new ArrayList<>(List.of(new JumpEntity())));
        assertEquals(1, adapter.getCount());
    }
}
