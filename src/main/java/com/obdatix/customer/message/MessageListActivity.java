/*
 * Shows push notifications in a ListView with pull-to-refresh and load-more. initView wires the
 * click, refresh and load listeners and starts initData. initData checks the network before
 * loadMessages sends a request. Paging uses the id of the last loaded message as a cursor, and
 * pageIndex only records whether the response replaces the list or is appended to it. Each result
 * switches the screen between the list, an empty state and an error state with a retry button.
 */
package com.obdatix.customer.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;

import router.util.JumpUtil;
import app.route.AppRouter;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ErrorUtil;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.util.ToastUtil2;
import app.model.entity.ItemModel;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import lib.core.module.message.MessageListAdapter;
import app.message.api.MessageApi;
import app.eventbus.EventBus2;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表：分页获取消息
 */
@Deprecated
public class MessageListActivity extends BaseBackActivity {
    public LoadMoreSwipeRefreshLayout refreshLayout;
    public TextView emptyText;
    public MessageListAdapter adapter;
    public List<MessageBean> messageList;
    public ListView listView;
    /**
     * 1 means the next response replaces messageList and the request carries no cursor. Higher
     * values mean the response is appended.
     */
    public int pageIndex = 1;
    /**
     * Sent as the request size. It is also compared with the response size to decide whether
     * load-more stays enabled.
     */
    public int pageSize;
    public Context context;
    public TextView retryButton;
    public View defaultView;

    @Override
    public int getLayoutId() {
        return R.layout.base_swip_list_layout;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initView() {
        context = this;
        setTitle("通知");
        retryButton = (TextView) findViewById(R.id.add_button);
        defaultView = findViewById(R.id.default_view);
        emptyText = ((TextView) findViewById(R.id.nulldata));
        pageSize = 10;
        listView = (ListView) findViewById(R.id.base_list);
        if(listView != null){
            listView.setSelector(R.color.transparent);
            listView.setDivider(null);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.onItemClick(this, parent, view, position, id);
                MessageBean bean;
                //已经到达底部或者是点击到header上
                if (position - listView.getHeaderViewsCount() >= messageList.size()) {
                    return;
                }
                position = position - listView.getHeaderViewsCount();
                bean = messageList.get(position);
                // openType 1 opens the target URL in a web page, and 2 routes by jumpKey. Any
                // other value does nothing.
                int openType = bean.getOpenType();
                if (openType == 1) {
                    AppRouter.WebRoutes.routeToBaseWebActivity(MessageListActivity.this, bean.getTargetUrl());
                } else if (openType == 2) {
                    // Without a jumpKey the item navigates by its target URL and params, and only
                    // when that URL is non-empty.
                    if (TextUtils.isEmpty(bean.jumpKey)) {
                        if (!TextUtils.isEmpty(bean.getTargetUrl())) {
                            JumpUtil.jumpWithTargetUrl(MessageListActivity.this,bean.getTargetUrl(), bean.getParam());
                        }
                    } else {     //jumpKey 跳转
                        // The part-job detail key adds a Bundle that tags the apply source and
                        // passes the message id as applyTypeId. All other keys use the plain jump.
                        if(TextUtils.equals("USER_PART_JOB_DETAIL_PAGE",bean.jumpKey)){
                            Bundle bundle = new Bundle();
                            bundle.putString("applySourceType", "PUSH_PART_JOB_APPLY");
                            bundle.putString("applyTypeId", bean.getMessageId());
                            JumpUtil.jump(context, bean, null, -1, bundle);
                        } else {
                            JumpUtil.jump(MessageListActivity.this,bean);
                        }
                    }
                }
            }
        });
        refreshLayout = (LoadMoreSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes loadMessages send an empty cursor and replace the
                // list.
                pageIndex = 1;
                initData();

            }
        });
        refreshLayout.setOnLoadListener(new LoadMoreSwipeRefreshLayout.LoadListener() {
            @Override
            public void onLoad() {
                // pageIndex is incremented before the request. loadMessages then uses the last
                // loaded message id as the cursor.
                pageIndex++;
                initData();
            }
        });

        // Posted to the view's message queue so the indicator is switched on after the current
        // pass rather than immediately inside initView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        initData();
    }

    private void loadMessages() {
        // The cursor stays empty on page 1 or while nothing is loaded. Otherwise it is the id of
        // the last loaded message. queryType is always sent as "2".
        String messageId = "";
        if (pageIndex != 1 && messageList != null && messageList.size() > 0) {
            messageId = messageList.get(messageList.size() - 1).getMessageId();
        }
        Map<String, String> map = new HashMap<>();
        map.put("queryId", messageId);
        map.put("queryType", "2");
        map.put("pageSize", "" + pageSize);
        ApiFactory.create(MessageApi.class).getPushMessageList(map)
			.compose(new ErrorHandlingSubscriber<>(this))
			.compose(bindToLifecycle())
            .subscribe(new HttpObserver<BaseResponse<List<MessageBean>>>(this) {
            @Override
            public void onComplete() {
               // Runs after a successful response. It closes any retry loading dialog and stops
               // the refresh spinner.
               dismissLoadingDialog();
                refreshLayout.post(() -> refreshLayout.setRefreshing(false));
            }

            @Override
            public void onNext(BaseResponse<List<MessageBean>> result) {
                List<MessageBean> list = result.getData();
                // An empty page turns off load-more. On page 1 it shows the empty state; on later
                // pages it only shows a toast and keeps the list.
                if (ListUtils.isEmpty(list)) {
                    refreshLayout.setPullLoadEnable(false);
                    if (pageIndex == 1) {
                        showEmpty();
                    } else {
                        ToastUtil2.showLongStr(getString(R.string.no_more_data));
                    }
                    return;
                }
                // A full page may have more behind it. Example: with pageSize 10, 10 results
                // enable load-more and 7 disable it.
                if (list.size() >= pageSize) {
                    refreshLayout.setPullLoadEnable(true);
                } else {
                    refreshLayout.setPullLoadEnable(false);
                }
                if (pageIndex == 1) {
                    // Page 1 keeps the response's own list as messageList. Later pages are
                    // appended to that list in place.
                    messageList = list;
                } else {
                    messageList.addAll(list);
                }
                showList();
                // The adapter is created on the first successful load. Later loads hand it the
                // list again through setmList.
                if (adapter == null) {
                    adapter = new MessageListAdapter(context, messageList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setmList(messageList);
                }
                if(!ListUtils.isEmpty(messageList)){
                    // After each non-empty load the stored message count is reset to 0 and an
                    // ItemModel event is posted on EventBus2.
                    SPUtil.setMessageCount(context,0);
                    EventBus2.getInstance().post(new ItemModel());
                }
            }

            @Override
            public void onBusinessError(BusinessException data) {
                super.onBusinessError(data);
                ErrorUtil.defaultDealErrorResult(data,context);
                // Falls back to the error view even when earlier pages are already shown.
                showError("数据加载失败,请重试");
            }
        });
    }

    private void showList() {
        refreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
    }

    /**
     * 显示空状态
     */
    private void showEmpty() {
        emptyText.setText("您还没有收到消息");
        // The empty state hides the list and the retry button and stops any refresh spinner.
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
        retryButton.setText("重新刷新");
        retryButton.setVisibility(View.GONE);
    }

    /**
     * 显示错误状态的view
     *
     * @param errorMessage 提示
     */
    private void showError(String errorMessage) {
        emptyText.setText(errorMessage);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setText("重新加载");
        // Retry shows a loading dialog and calls initData with the current pageIndex. After a
        // failed load-more, the same page and cursor are requested again.
        retryButton.setOnClickListener((v) -> {
            showLoadingDialog("加载");
            initData();
        });
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
    }

    private <T> List<T> parseJsonList(String json, Class<T> clazz, String key) {
        // A null or empty string returns null. A missing key or any parse exception returns an
        // empty list instead.
        if (json == null || json.equals("")) return null;

        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.containsKey(key)) {
                return JSON.parseArray(jsonObject.getJSONArray(key).toJSONString(), clazz);
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            e.getMessage();
            return new ArrayList<>();
        }
    }

   private void initData() {
        // With no network no request is sent. Any loading dialog is closed and the error view is
        // shown.
        if (!NetworkUtils.isNetWork(getApplicationContext())) {
            dismissLoadingDialog();
            showError("您的网络不给力");
        } else {
            loadMessages();
        }
    }

    /**
     * Maps groups of jumpKey values to a shared route name. Example: "ADMIT_SIGN_UP" becomes
     * "SignDetail". Keys in no group are returned unchanged, and the lists are rebuilt on every
     * call.
     */
    private String mapJumpKey(String jumpKey){
        List<String> signDetailList = new ArrayList<>();
        signDetailList.add("REFUSE_CANCEL");
        signDetailList.add("REFUSE_CONFIRM");
        signDetailList.add("AGREED_CANCEL");
        signDetailList.add("AGREED_CONFIRM");
        signDetailList.add("CANCEL_PASS_APPLY");
        signDetailList.add("ADMIT_SIGN_UP");
        signDetailList.add("NOT_ADMIT_SIGN_UP");
        signDetailList.add("DEFAULTED");
        signDetailList.add("CONFIRM_WORK");
        signDetailList.add("COMPANY_PAY");
        signDetailList.add("COMPANY_PAY_HAS_TICKET");

        List<String> userAuthList = new ArrayList<>();
        userAuthList.add("USER_AUTHENTICATE_PASS");
        userAuthList.add("USER_AUTHENTICATE_UNPASS");


        List<String> practiceDetailList = new ArrayList<>();
        practiceDetailList.add("PREATICE_BE_VIEW");
        practiceDetailList.add("PREATICE_CONPANY_APPLY_FAIL");
        practiceDetailList.add("PREATICE_AUTO_APPLY_FAIL");
        practiceDetailList.add("PREATICE_INTERVIEW");


        List<String> practiceList = new ArrayList<>();
        practiceList.add("TASK_APPLY_AUDIT_PASS");
        practiceList.add("TASK_APPLY_RESULT_SUBMIT_BEFORE_EXPIRED");
        practiceList.add("TASK_APPLY_RESULT_SUBMIT_EXPIRED");
        practiceList.add("TASK_APPLY_AUDIT_REJECT");
        if(signDetailList.contains(jumpKey)){
            jumpKey = "SignDetail";
        }else if(userAuthList.contains(jumpKey)){
            jumpKey = "UserAuth";
        }else if(practiceDetailList.contains(jumpKey)){
            jumpKey = "PracticeDetail";
        }else if(practiceList.contains(jumpKey)){
            jumpKey = "easyTaskList";
        }
        return jumpKey;
    }
}
