/*
 * Input row for a fill-in question. One TextWatcher, added once per holder, copies each change of
 * the text into the content of the option currently bound.
 */
package com.obdatix.customer.task.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.OptionBean;

/**
 * 填空题的输入行，输入内容写回选项的 content
 */
public class AnswerEditVH extends AnswerBaseViewHolder {
    public EditText answerEdit;
    public OptionBean option;

    public AnswerEditVH(EditText itemView) {
        super(itemView);
        answerEdit = itemView;
        answerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // option is null while render sets the text, so the text put in during binding is
                // not written back into any option.
                if (option != null) {
                    option.setContent(s.toString());
                }
            }
        });
    }

    public static AnswerEditVH getInstance(ViewGroup parent) {
        return new AnswerEditVH((EditText) LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_answer_edit, parent, false));
    }

    @Override
    public void render(OptionBean option, int position) {
        // Unbind first, because setText fires afterTextChanged. Suppose the row is reused from
        // option A to option B without this line: setText with B's content would overwrite A's
        // content with B's text.
        this.option = null;
        answerEdit.setText(option.getContent());
        // Bound only after the text is in place, so later typing goes to this option.
        this.option = option;
    }
}
