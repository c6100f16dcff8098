/*
 * Option row for a choice question: a CheckedTextView that shows the option's content and is
 * checked when its show flag is set.
 */
package com.obdatix.customer.task.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.OptionBean;

/**
 * 单选/多选的选项行，选中状态取自 show
 */
public class AnswerConditionVH extends AnswerBaseViewHolder {
    public CheckedTextView optionText;

    public AnswerConditionVH(CheckedTextView itemView) {
        super(itemView);
        optionText = itemView;
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView adds the row itself. The layout's root
     * must be a CheckedTextView, or the cast throws ClassCastException.
     */
    public static AnswerConditionVH getInstance(ViewGroup parent) {
        return new AnswerConditionVH((CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_answer_option, parent, false));
    }

    @Override
    public void render(OptionBean option, int position) {
        optionText.setText(option.getContent());
        optionText.setChecked(option.isShow());
    }
}
