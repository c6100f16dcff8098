/*
 * Shows the user's credit score screen. On setup it wires the dashboard, nickname, level text and
 * a task list, then asks the presenter for credit details. The presenter's showDetail callback
 * fills these views and stores the help url and the black flag. Details reload with the score
 * animation on setup and on a new intent, and without it when the screen opened with
 * REQUEST_CODE_DETAIL returns. The toolbar right title opens the credit list route, and the help
 * view opens the stored url in a web page.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.adapter.CreditTaskAdapter;
import com.obdatix.customer.me.entity.CreditInfoResp;
import com.obdatix.customer.me.widget.CreditDashboardView;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import router.navigation.NavigationBuilderImpl;
import app.route.AppRouter;
import app.contract.CreditDetailContract;
import app.me.presenter.CreditDetailPresenter;
import app.tracking.ClickTracker;

import java.util.List;

@Route(name = "信用分首页", path = "/me/credit/main")
public class CreditActivity extends AbsBackActivity<CreditDetailContract.CreditDetailPresenter> implements CreditDetailContract.CreditDetailView, View.OnClickListener {

    public View helpView;
    public TextView nickText;
    public TextView levelDescText;
    public RecyclerView recyclerView;
    public CreditDashboardView dashBoard;
    public CreditTaskAdapter taskAdapter;
    public View contentLayout;
    /**
     * Request code matched in onActivityResult; any result for it reloads the details, whatever
     * its resultCode.
     */
    public static final int REQUEST_CODE_DETAIL = 110;
    /**
     * Help page address taken from the last showDetail; it is null until the first response
     * arrives.
     */
    public String url;
    public boolean black;

    @Override
    public int getLayoutId() {
        return R.layout.me_credit_activity;
    }

    @Override
    public void initView() {
        setTitle("我的信用分");
        dashBoard = findViewById(R.id.credit_dash_board);
        nickText = findViewById(R.id.tv_user_nick);
        levelDescText = findViewById(R.id.level_desc);
        helpView = findViewById(R.id.help);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);
        contentLayout = findViewById(R.id.content_layout);
        findViewById(R.id.toolbar_right_title).setOnClickListener(this);
        helpView.setOnClickListener(this);
        taskAdapter = new CreditTaskAdapter(this);
        // The lambda reads the field on each call, so the adapter sees the value set by the latest
        // showDetail rather than the initial false.
        taskAdapter.setBlackState(() -> black);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskAdapter);
        // The new instance is not kept here, yet the next line goes through the inherited
        // presenter field, so this construction must leave that field set.
        new CreditDetailPresenter(this);
        presenter.performDetail(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_DETAIL) {
            presenter.performDetail(false);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if(v.getId() == R.id.toolbar_right_title) {
            NavigationBuilderImpl.newInstance("/me/credit/list").navigation(this);
        } else if(v.getId() == R.id.help) {
            // Before the first showDetail the url is null, so taps on help do nothing.
            if (!TextUtils.isEmpty(url)) {
                AppRouter.WebRoutes.routeToBaseWebActivity(this, url);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.performDetail(true);
    }

    @Override
    public void showDetail(CreditInfoResp infoResp, boolean hasAnim) {
        contentLayout.setVisibility(View.VISIBLE);

        if (hasAnim) {
            dashBoard.setCreditValueWithAnim(infoResp.getCreditScore());
        } else {
            dashBoard.setCreditValue(infoResp.getCreditScore());
        }

        // A name gets a leading space before it fills the format string, so "Lee" becomes " Lee";
        // an empty or null name passes an empty string instead.
        nickText.setText(getString(R.string.credit_user_name, TextUtils.isEmpty(infoResp.getUserName()) ? "" : " " + infoResp.getUserName()));

        levelDescText.setText(infoResp.getLevelDesc());
        url = infoResp.getUrl();

        List<CreditInfoResp.TasksBean> taskList = infoResp.getTasks();
        // A null or empty task list leaves the adapter's previous tasks on screen instead of
        // clearing them.
        if (taskList != null && taskList.size() != 0) {
            taskAdapter.updateDataSet(taskList);
        }
        black = infoResp.isBlack();
    }
}
