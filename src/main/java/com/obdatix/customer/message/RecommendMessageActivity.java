/*
 * Shows recommended messages in a LoadMoreRecyclerView with pull-to-refresh, loading them through
 * a RecommendPresenter. The activity implements the MessageContract view callbacks: setMessages
 * merges results, showErrorFrag shows an error fragment, and showProgress and hideProgress toggle
 * the spinner. Paging sends the id of the last received message as a cursor, while pageIndex
 * decides whether a batch replaces or extends the list.
 */
package com.obdatix.customer.message;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.message.adapter.TtRecommendAdapter;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.lib.base.mvp.AbsBackTextActivity;

import app.util.ListUtils;
import lib.core.module.message.contract.MessageContract;
import app.message.presenter.RecommendPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 团团推荐
 */
@Route(path = "/message/recommend")
public class RecommendMessageActivity extends AbsBackTextActivity<MessageContract.RecommendContract> implements MessageContract.MessageView,LoadMoreRecyclerView.OnLoadMoreListener {

    public SwipeRefreshLayout refreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public TtRecommendAdapter adapter;
    public Context context;
    /**
     * Never reassigned in this class; it is passed to the adapter once and changed in place with
     * clear and addAll.
     */
    public List<MessageBean> messageList = new ArrayList<>();
    public FrameLayout errorLayout;
    public ErrorFragment errorFragment;

    /**
     * pageSize 20 is the request size and the threshold for keeping load-more on. pageIndex 1
     * means the next batch replaces the list.
     */
    public int pageIndex = 1,pageSize = 20;
    public String lastMessageId = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_message;
    }
    @Override
    public void initView() {
        context = this;
        presenter = new RecommendPresenter(this);
        setTitle("团团推荐");
        refreshLayout = ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.greenStandard));
        recyclerView = ((LoadMoreRecyclerView) findViewById(R.id.rv_message));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLoadMore(false);
        recyclerView.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Refresh clears the cursor and returns to page 1, so the next setMessages
                // replaces the list.
                lastMessageId = "";
                presenter.getMessages(lastMessageId,pageSize);
            }
        });
        errorLayout = (FrameLayout) findViewById(R.id.error_layout);
        adapter = new TtRecommendAdapter(messageList);
        recyclerView.setAdapter(adapter);
        presenter.getMessages(lastMessageId,pageSize);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // Uses the cursor saved from the previous batch.
        presenter.getMessages(lastMessageId,pageSize);
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setMessages(List<MessageBean> datas) {
        // An empty batch turns off load-more and calls showErrorFrag with type 3. That call does
        // nothing while messages are already listed.
        if(ListUtils.isEmpty(datas)){
            recyclerView.setLoadMore(false);
            showErrorFrag(3);
            return;
        }
        // Example: 20 results keep load-more on; 12 turn it off.
        if(datas.size() < pageSize){
            recyclerView.setLoadMore(false);
        }else {
            recyclerView.setLoadMore(true);
        }
        // The last item's id becomes the cursor for the next load-more.
        lastMessageId = datas.get(datas.size() - 1).getMessageId();
        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        if(pageIndex == 1){
            messageList.clear();
            messageList.addAll(datas);
            recyclerView.notifyDataSetChanged();
        } else {
            messageList.addAll(datas);
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorFrag(int errorType) {
        // The error fragment replaces the list only when nothing has been loaded. One fragment
        // instance is reused and its status updated, and commitAllowingStateLoss avoids an
        // exception if the activity state is already saved.
        if(ListUtils.isEmpty(messageList)){
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            if(errorFragment == null){
                errorFragment = new ErrorFragment();
            }
            errorFragment.setStatus(errorType);
            getSupportFragmentManager().beginTransaction().replace(R.id.error_layout,errorFragment).commitAllowingStateLoss();
        }
    }
}
