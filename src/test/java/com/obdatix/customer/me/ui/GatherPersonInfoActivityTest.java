/*
 * Follows a newly signed-up user from the main page through the three-step personal information
 * guide. Each tap on nextText saves the shown step, and the test waits for the next step's title
 * before checking the request that step sent. Step one needs an identity chosen and sends sex and
 * profession. Step two sends an experience type. Step three sends the checked tags as one
 * comma-joined list.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.homepage.ui.FirstPageFragment;
import com.obdatix.customer.me.R;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GatherPersonInfoActivityTest {

    @Test
    public void aNewUserIsGuidedThroughTheThreeSteps() {
        // Signed up, nothing filled yet; the first page after the login flow asks for the guide.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13600000003");
        // Set to true so the first page treats this as the first resume after the login flow,
        // which is when it opens the guide.
        FirstPageFragment.firstResume = true;
        Robolectric.buildActivity(MainPageActivity.class).setup();
        // Screens.next returns the guide activity that the main page started.
        GatherPersonInfoActivity gather = Screens.next(GatherPersonInfoActivity.class);
        Shown.await(gather, "完善个人信息");
        // Tapping next with no identity chosen shows the toast asking for one.
        gather.nextText.performClick();
        assertEquals("请选择身份", Screens.toast());
        gather.findViewById(R.id.svStudent).performClick();
        gather.findViewById(R.id.svGirl).performClick();
        gather.nextText.performClick();

        Shown.await(gather, "选择工作偏好");
        // Choosing girl and student is sent as sex FEMALE and profession 1.
        assertEquals("FEMALE", TestApp.server.last("accountCenter/userResume/update/user/resume/base/data").param("sex"));
        assertEquals("1", TestApp.server.last("accountCenter/userResume/update/user/resume/base/data").param("profession"));
        // Each step is the fragment held in R.id.container, so the lookup must come after its
        // title shows.
        PersonInfoTwoFragment two = (PersonInfoTwoFragment) gather.getSupportFragmentManager().findFragmentById(R.id.container);
        // Choosing longView is sent as experience type 2.
        two.longView.performClick();
        gather.nextText.performClick();

        Shown.await(gather, "选你感兴趣的");
        assertEquals("2", TestApp.server.last("accountCenter/userInfo/add/experience").param("type"));
        PersonInfoThreeFragment three = (PersonInfoThreeFragment) gather.getSupportFragmentManager().findFragmentById(R.id.container);
        // The cards load after the step shows, so the test waits for all three before checking
        // any.
        TestApp.await(() -> three.cardList.getCount() == 3);
        three.cardList.setItemChecked(0, true);
        // With positions 0 and 2 checked and 1 left out, the tags go out as 301,303 in list order.
        three.cardList.setItemChecked(2, true);
        gather.nextText.performClick();
        TestApp.await(() -> TestApp.server.last("accountCenter/userInfo/add/tagclassId") != null);
        assertEquals("301,303", TestApp.server.last("accountCenter/userInfo/add/tagclassId").param("tagIds"));
    }
}
