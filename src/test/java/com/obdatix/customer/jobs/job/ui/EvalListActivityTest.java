/*
 * Opens the evaluation list for one company id and checks the page request, the tag counts, the
 * score and which comments appear.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvalListActivityTest {

    @Test
    public void showsTheCompanysEvaluations() {
        Bundle extras = new Bundle();
        // The id goes in as a string and must come back unchanged as the companyIds query
        // parameter.
        extras.putString(EvalListActivity.COMPANY_ID_KEY, "301");
        EvalListActivity activity = Screens.open("/jobs/eval_list", extras, EvalListActivity.class);
        View list = activity.findViewById(R.id.rv_eval);
        // Waiting on one comment ensures the page has rendered before the tag and score views are
        // read.
        TestApp.await(() -> Screens.texts(list).contains("到了现场才说人满了"));
        assertEquals("301", TestApp.server.last("evaluateCenter/company/evaluation/page").param("companyIds"));
        List<String> tags = Screens.texts(activity.findViewById(R.id.tag));
        // The counts must add up: 2 good plus 1 bad gives the 3 shown in the all tag.
        assertEquals(List.of("全部3", "好评2", "差评1"), tags);
        assertEquals("3.3分", Screens.texts(activity.findViewById(R.id.tv_score)).get(0));
        assertTrue(Screens.texts(list).contains("结算很及时，店长人很好"));
        // A text that must be absent checks that rows outside this company's page are not shown.
        assertFalse(Screens.texts(list).contains("客服培训很细致"));
    }
}
