/*
 * Title row of a question: a TextView showing the option's content, the same field the option rows
 * use for their text.
 */
package com.obdatix.customer.task.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.OptionBean;

/**
 * 题目行
 */
public class AnswerTitleVH extends AnswerBaseViewHolder {
    public TextView titleText;

    public AnswerTitleVH(TextView itemView) {
        super(itemView);
        titleText = itemView;
    }

    /**
     * The layout's root must be a TextView, or the cast throws ClassCastException; attachToRoot is
     * false so the RecyclerView adds the row itself.
     */
    public static AnswerTitleVH getInstance(ViewGroup parent) {
        return new AnswerTitleVH((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_answer_title, parent, false));
    }

    @Override
    public void render(OptionBean option, int position) {
        titleText.setText(option.getContent());
    }
}
