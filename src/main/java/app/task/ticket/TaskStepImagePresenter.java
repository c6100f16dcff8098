/*
 * Turns a tap on a step image into opening the step image preview, passing every image of that
 * step and which one was tapped; subclasses supply the rest of the listener.
 */
package app.task.ticket;

import android.content.Context;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.task.entity.TaskStepBean;
import com.obdatix.customer.task.entity.TaskStepImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import router.navigation.NavigationBuilderImpl;
import task.sign.adapter.StepActionListener;

/**
 * 任务步骤图片点击：打开步骤图片预览页；长按标题由页面处理
 */
public abstract class TaskStepImagePresenter implements StepActionListener {
    public Context context;
    public List<TaskStepBean> steps;

    public TaskStepImagePresenter(Context context, List<TaskStepBean> steps) {
        this.context = context;
        this.steps = steps;
    }

    /**
     * Opens /task/stepimage with the tapped step's images; index is the tapped image among them.
     */
    @Override
    public void showTaskImageCallback(int position, String image) {
        // position must be a valid index into steps, else get throws.
        TaskStepBean step = steps.get(position);
        ArrayList<TaskStepImageBean> stepImages = new ArrayList<>();
        int index = 0;
        for (PhotoBean photo : step.imgList) {
            // Matches on the thumbnail url. If none matches, index stays 0, and if several do, the
            // last one wins. With thumbnails a, b, c and image b, index is 1.
            if (image != null && image.equals(photo.imageMin)) {
                index = stepImages.size();
            }
            TaskStepImageBean bean = new TaskStepImageBean();
            bean.stepTitle = position;
            // The preview gets the full-size url.
            bean.imageUrl = photo.imageMax;
            bean.stepDetail = step.title;
            stepImages.add(bean);
        }
        NavigationBuilderImpl.newInstance("/task/stepimage")
                .withInt("position", position)
                .withInt("index", index)
                .withSerializable("stepImageList", (Serializable) stepImages)
                .navigation(context);
    }
}
