// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds conversations to row holders. The app makes the holders, with the row layout it owns.
 */
public abstract class ConversationListAdapter extends RecyclerView.Adapter<ConversationBaseHolder> {
    /**
     * Text sizes in sp for the title, last message and time; 0 keeps the layout's own.
     */
    public int mTopTextSize;
    public int mBottomTextSize;
    public int mDateTextSize;

    private List<ConversationInfo> mDataSource = new ArrayList<>();

    public void setDataSource(List<ConversationInfo> dataSource) {
        mDataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationBaseHolder holder, int position) {
        holder.setAdapter(this);
        holder.layoutViews(mDataSource.get(position), position);
    }
}
