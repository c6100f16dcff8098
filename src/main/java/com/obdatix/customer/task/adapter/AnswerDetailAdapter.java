/*
 * Flattens a section's questions into one list of OptionBean rows and displays each row with a
 * view holder chosen by its question type. Every question gives a title row, then one blank edit
 * row for free-text questions or its own option rows otherwise. Every row carries its question
 * number in taskId, which groups the rows when a click toggles selection. Each tap on a row
 * reports the whole row list to the ChangeListener.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.tracking.ClickTracker;
import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.task.entity.OptionBean;
import com.obdatix.customer.task.entity.QuestionBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.viewholder.AnswerBaseViewHolder;
import com.obdatix.customer.task.viewholder.AnswerConditionVH;
import com.obdatix.customer.task.viewholder.AnswerEditVH;
import com.obdatix.customer.task.viewholder.AnswerTitleVH;

import java.util.List;

/**
 * View types match the question type codes, so a row's question type also serves as its
 * RecyclerView view type.
 */
public class AnswerDetailAdapter extends RecyclerViewBaseAdapter<AnswerBaseViewHolder, OptionBean> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_SINGLE_CHOICE = 1;
    public static final int TYPE_MULTI_CHOICE = 2;
    public static final int TYPE_EDIT = 3;
    /**
     * Optional callback that receives the full row list after every click.
     */
    private ChangeListener changeListener;

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ChangeListener {
        void onChange(List<OptionBean> optionBeans);
    }
    public AnswerDetailAdapter(TaskDetailSecBean taskDetailSecBean){
        // Rows are built once here and are not rebuilt later by this class.
        buildItems(taskDetailSecBean);
    }
    private void buildItems(TaskDetailSecBean taskDetailSecBean){
        if(taskDetailSecBean.questions != null){
            for (QuestionBean question:taskDetailSecBean.questions) {
                OptionBean titleOption = new OptionBean();
                titleOption.setQuestionType(TYPE_TITLE);
                titleOption.setTaskId(question.getQuestionNum());
                // Only single- and multi-choice titles get a suffix; edit questions keep the bare
                // title.
                String type ="";
                if(question.getQuestionType() == TYPE_SINGLE_CHOICE){
                    type = "（单选）";
                }else if(question.getQuestionType() == TYPE_MULTI_CHOICE){
                    type = "（多选）";
                }
                titleOption.setContent(question.getQuestionTitle() +type);
                // The title row goes in before its options, so the question's rows stay contiguous
                // in dataSet.
                dataSet.add(titleOption);

                // A free-text question has no options, so a single synthetic row with empty
                // content and show set to false stands in for the answer field.
                if(question.getQuestionType() == TYPE_EDIT){
                    OptionBean option = new OptionBean();
                    option.setQuestionType(question.getQuestionType());
                    option.setContent("");
                    option.setTaskId(question.getQuestionNum());
                    option.setShow(false);
                    dataSet.add(option);
                }else {
                    if(question.getOptions()!= null){
                        for (OptionBean optionBean:question.getOptions()) {
                            // The question's own option objects are stamped with the type and
                            // question number and added directly, so they are the same objects the
                            // QuestionBean holds.
                            optionBean.setQuestionType(question.getQuestionType());
                            optionBean.setTaskId(question.getQuestionNum());
                            dataSet.add(optionBean);
                        }
                    }
                }

            }
        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows return 0, and option rows return the type of their question.
        return dataSet.get(position).getQuestionType();
    }

    @Override
    public void onBindViewHolder(@NonNull final AnswerBaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder,position);
        holder.render(dataSet.get(position),position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Title and edit rows skip the selection toggle, but the listener below still
                // fires for them.
                if(getItemViewType(position) != TYPE_EDIT && getItemViewType(position) != TYPE_TITLE){
                    //选中操作
                    if(getItemViewType(position) == TYPE_SINGLE_CHOICE && !dataSet.get(position).isShow()){
                        for (OptionBean optionBean :dataSet){
                            if(optionBean.getTaskId()==dataSet.get(position).getTaskId() && dataSet.get(position).getQuestionType() == optionBean.getQuestionType()){
                                optionBean.setShow(false);
                            }
                        }
                    }
                    // For multi-choice rows this toggle is the only change, so any number of
                    // options in a question can be on.
                    dataSet.get(position).setShow(!dataSet.get(position).isShow());
                    notifyDataSetChanged();
                }

                if(changeListener != null){
                    changeListener.onChange(dataSet);
                }

            }
        });
    }

    @NonNull
    @Override
    public AnswerBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        AnswerBaseViewHolder holder = null;
        // Single- and multi-choice rows share one holder class. Unknown types fall back to the
        // title holder.
        switch (viewType){
            case TYPE_TITLE :
                holder = AnswerTitleVH.getInstance(viewGroup);
                break;
            case TYPE_SINGLE_CHOICE :
                holder = AnswerConditionVH.getInstance(viewGroup);
                break;
            case TYPE_MULTI_CHOICE :
                holder = AnswerConditionVH.getInstance(viewGroup);
                break;
            case TYPE_EDIT :
                holder = AnswerEditVH.getInstance(viewGroup);
                break;
            default :
                holder = AnswerTitleVH.getInstance(viewGroup);
                break;
        }
        return holder;
    }
}
