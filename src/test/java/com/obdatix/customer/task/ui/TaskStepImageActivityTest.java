/*
 * Opens task 501's detail, scrolls its step list to the fourth step, taps that step's left example
 * image, and checks the full-size preview that opens next. The preview must show the step's title
 * and description, plus an index telling that the step has a single example image.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskStepImageActivityTest {

    /** A screenshot step's example image, tapped in the task's detail, opens full size with its step. */
    @Test
    public void theExampleOfAScreenshotStepOpensWithItsStep() {
        Bundle extras = new Bundle();
        extras.putLong("taskBaseId", 501L);
        TaskDetailContainerActivity detail = Screens.open("/smallTask/detail", extras, TaskDetailContainerActivity.class);
        TestApp.await(() -> detail.findViewById(R.id.m_task_screenshot_detail_step_rv) != null);
        RecyclerView steps = detail.findViewById(R.id.m_task_screenshot_detail_step_rv);
        // More than three items are needed for position 3 to exist.
        TestApp.await(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 3);
        steps.scrollToPosition(3);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the scroll is awaited before the holder is used.
        TestApp.await(() -> steps.findViewHolderForAdapterPosition(3) != null);
        steps.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_left_example_iv).performClick();

        // Screens.next takes the activity started by the tap.
        TaskStepImageActivity image = Screens.next(TaskStepImageActivity.class);
        assertEquals("步骤三", ((TextView) image.findViewById(R.id.step_title_tv)).getText().toString());
        assertEquals("上传注册成功页的截图", ((TextView) image.findViewById(R.id.step_detail_tv)).getText().toString());
        // 1/1 is the first of one image, so the preview holds just this step's example.
        assertEquals("1/1", ((TextView) image.findViewById(R.id.m_task_image_preview_index_tv)).getText().toString());
    }
}
