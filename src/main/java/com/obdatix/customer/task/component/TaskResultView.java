/*
 * Rebuilds a vertical list of submitted task results on each call. Text items become one label of
 * title and content joined by a full-width colon. Image items become a title label followed by a
 * square image. Example images come last, without titles, and every image is loaded through the
 * shared image loader.
 */
package com.obdatix.customer.task.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.task.entity.TaskSubmitCondition;

import java.util.List;

import app.lib.image.ImageLoaderHolder;
import app.util.ScreenUtil2;

/**
 * 已提交的任务结果：文字项显示"标题：内容"，图片项显示标题和图片，最后是示例图
 */
public class TaskResultView extends LinearLayout {

    public TaskResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Type 1 items are text, type 2 items are images; either list may be null.
     */
    public void displaySubmitItem(List<TaskSubmitCondition> results, List<String> exampleImages) {
        // Clearing first makes each call replace what an earlier call showed instead of appending
        // to it.
        removeAllViews();
        if (results != null) {
            for (TaskSubmitCondition result : results) {
                TextView titleView = new TextView(getContext());
                // Any type other than 2 falls to the text branch, so an unknown type still gets a
                // label.
                if (result.type == 2) {
                    titleView.setText(result.title);
                    addView(titleView);
                    addImage(result.content);
                } else {
                    titleView.setText(result.title + "：" + result.content);
                    addView(titleView);
                }
            }
        }
        if (exampleImages != null) {
            for (String image : exampleImages) {
                addImage(image);
            }
        }
    }

    private void addImage(String image) {
        ImageView imageView = new ImageView(getContext());
        // 64dp is converted to pixels for the screen's density and used for both sides, so every
        // image is square.
        int size = ScreenUtil2.dp2px(getContext(), 64);
        addView(imageView, new LayoutParams(size, size));
        ImageLoaderHolder.getLoader().displayImage(imageView, image);
    }
}
