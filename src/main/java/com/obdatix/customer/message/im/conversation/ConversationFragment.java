/*
 * Shows the IM conversations as a list and adds to each row the company and job that the server
 * links to that peer. On every resume the conversation kit loads the list into the adapter and the
 * empty view is toggled. loadConversationPartjobId then sends every peer id to the server. The
 * answers go into the static partJobInfos map, which outlives any one fragment, and the kit is
 * asked to load again. Each row looks its peer up in that map when it is laid out, and a tap opens
 * a C2C chat with that peer.
 */
package com.obdatix.customer.message.im.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.im.chat.StudentP2PMessageActivity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationPartJobInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;

import app.http.ApiFactory;
import app.message.api.MessageApi;
import app.tracking.ClickTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息 tab: the IM conversations, newest first, each with the job it is about and its unread count;
 * a tap opens the chat.
 */
public class ConversationFragment extends Fragment {

    /**
     * The job of each conversation by peer id, as the server last answered.
     */
    public static final Map<String, ConversationPartJobInfo> partJobInfos = new HashMap<>();

    /**
     * Both views are found in onCreateView, so they stay null until the fragment's view exists.
     */
    public RecyclerView conversationList;
    public TextView emptyView;
    /**
     * Created with the fragment, so one adapter serves every view the fragment inflates.
     */
    public ConversationAdapter adapter = new ConversationAdapter();

    /**
     * Asks the server for the jobs of the conversations held now, then refreshes the list.
     */
    public static void loadConversationPartjobId(Context context) {
        // Peer ids come from the IM SDK's current conversation list, not from the adapter, so they
        // match what the SDK holds at call time.
        List<String> peers = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            peers.add(conversation.getPeer());
        }
        // With no conversations, no request is made and the map is left as it was.
        if (peers.isEmpty()) {
            return;
        }
        // The ids go out as one JSON array string; the request runs on the io scheduler and its
        // result is handled on the main thread, where the map is written.
        ApiFactory.create(MessageApi.class).getConversationPartJobInfo(JSON.toJSONString(peers))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Response<BaseResponse<List<ConversationPartJobInfo>>> response) -> {
                    // A failed response, an empty body or null data changes nothing, and the error
                    // handler below swallows exceptions, so the rows keep whatever names they had.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        for (ConversationPartJobInfo info : response.body().getData()) {
                            // Keyed by tengxunAccountId, which layoutViews looks up with the
                            // conversation id; a repeated id overwrites the earlier entry, and
                            // entries are never removed.
                            partJobInfos.put(info.tengxunAccountId, info);
                        }
                        // The kit is asked to load again, with no callback, only after the map has
                        // been filled.
                        ConversationManagerKit.getInstance().loadConversation(null);
                    }
                }, throwable -> {
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment_conversation, container, false);
        emptyView = view.findViewById(R.id.tv_empty);
        conversationList = view.findViewById(R.id.rv_conversation);
        conversationList.setLayoutManager(new LinearLayoutManager(getContext()));
        conversationList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the tab reloads the list and requests the job info
        // again.
        ConversationManagerKit.getInstance().loadConversation(new IQUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The kit's result is cast unchecked to a list of ConversationInfo.
                adapter.setDataSource((List<ConversationInfo>) data);
                showList();
                // getContext is null once the fragment is detached, which can happen before this
                // callback arrives; the job lookup is then skipped.
                if (getContext() != null) {
                    loadConversationPartjobId(getContext());
                }
            }

            @Override
            public void onConversationRefreshed() {
                // The data changed in place, so the code only redraws the whole list and checks
                // the empty view again.
                adapter.notifyDataSetChanged();
                showList();
            }

            // Load errors are ignored: the list and empty view keep their previous state.
            @Override
            public void onError(String module, int errCode, String errMsg) {
            }

            @Override
            public Map<String, String> beforeConversationLoad(String serverData) {
                return new HashMap<>();
            }
        });
    }

    /**
     * The empty text shows only when the adapter has no rows, so this must follow each data
     * change.
     */
    private void showList() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public class ConversationAdapter extends ConversationListAdapter {

        @NonNull
        @Override
        public ConversationBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row, whatever its view type, inflates message_item_conversation into a
            // ConversationHolder.
            return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_conversation, parent, false));
        }
    }

    public class ConversationHolder extends ConversationBaseHolder {

        public ConversationHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void layoutViews(final ConversationInfo conversation, int position) {
            // Cached job info replaces any names the conversation already carries; when nothing is
            // cached, the old names stay.
            ConversationPartJobInfo partJob = partJobInfos.get(conversation.getId());
            if (partJob != null) {
                // Written onto the conversation object, so the click handler below and later binds
                // see the same names.
                conversation.qtsOrgName = partJob.companyName;
                conversation.qtsPartJobName = partJob.partJobTitle;
            }
            ((TextView) rootView.findViewById(R.id.tv_name)).setText(conversation.qtsOrgName != null ? conversation.qtsOrgName : conversation.getId());
            ((TextView) rootView.findViewById(R.id.tv_job)).setText(conversation.qtsPartJobName != null ? conversation.qtsPartJobName : "");
            ((TextView) rootView.findViewById(R.id.tv_last_message)).setText(String.valueOf(conversation.getLastMessage().getExtra()));
            TextView unread = rootView.findViewById(R.id.tv_unread);
            unread.setText(String.valueOf(conversation.getUnRead()));
            // The badge is hidden at zero unread, though its text is still set.
            unread.setVisibility(conversation.getUnRead() > 0 ? View.VISIBLE : View.GONE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setId(conversation.getId());
                    // The chat type is fixed to C2C, and the chat name follows the same
                    // company-or-id rule as the name line.
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setChatName(conversation.qtsOrgName != null ? conversation.qtsOrgName : conversation.getId());
                    StudentP2PMessageActivity.start(getActivity(), chatInfo, 0, 0);
                }
            });
        }
    }
}
