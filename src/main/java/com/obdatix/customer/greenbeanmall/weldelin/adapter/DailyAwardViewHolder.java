/*
 * Holds the daily sign-in card: a button and a horizontal list of reward days driven by a
 * DailyAwardItemAdapter. The constructor picks the sign-in and unpack ad-slot ids from
 * SwitchConfig flags and hands the sign-in slot to the adapter, so item clicks are reported
 * against it. setScrollTraceHelper forwards the helper to the adapter, which is what enables
 * exposure tracking for the reward items. downloadZQTApp either opens an installed app or routes
 * to a download page.
 */
package com.obdatix.customer.greenbeanmall.weldelin.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.entity.RedBagSignResp;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignListTodayBean;

import app.bririvio.ids.BeanTaskAdIds;
import weldelin.contract.WeldeLinContract;
import app.remoteconfig.RemoteConfig;
import app.util.StringUtil2;
import app.util.SwitchConfig;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DailyAwardViewHolder extends RecyclerView.ViewHolder {
	// 签到按钮
	public Button actionButton;
	// 签到天数列表控件
	public RecyclerView rewardRecycler;
	public DailyAwardItemAdapter adapter;
	// 签到天数对应奖励列表
	public List<SignListTodayBean> signItems = new ArrayList<>();
	public WeldeLinContract.MallPresenter listener;
	// 动画
	public ValueAnimator animator;
	// 广告位id
	public long businessId = 0L;
	public long unpackBusinessId = 0L;
	public ScrollTraceHelper scrollTraceHelper;

	public static final TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1480L, 1012L);
	public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

	public RedBagSignResp redBagSignResp;

	public DailyAwardViewHolder(View itemView, WeldeLinContract.MallPresenter listener) {
		super(itemView);
		this.listener = listener;

		// Read once at construction, so a later change to the flag does not affect this holder.
		businessId = SwitchConfig.isSignInForFull(itemView.getContext()) ? BeanTaskAdIds.redBagAdSlot : BeanTaskAdIds.signInAdSlot;
		unpackBusinessId = SwitchConfig.isUnPackForFull(itemView.getContext()) ? BeanTaskAdIds.dailyAwardAdSlot : BeanTaskAdIds.beanTaskAdSlot;
		actionButton = itemView.findViewById(R.id.bt);

		adapter = new DailyAwardItemAdapter(businessId);
		rewardRecycler = itemView.findViewById(R.id.reward_recycler);
		rewardRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
		rewardRecycler.setAdapter(adapter);
		// Nested scrolling is turned off so the inner horizontal list does not dispatch its
		// scrolls to the enclosing scrolling parent.
		rewardRecycler.setNestedScrollingEnabled(false);
	}

	public void update(RedBagSignResp resp) {
	}

	public void setScrollTraceHelper(ScrollTraceHelper scrollTraceHelper) {
		this.scrollTraceHelper = scrollTraceHelper;
		if (adapter != null) {
			adapter.setScrollTraceHelper(scrollTraceHelper);
		}
	}

	public void downloadZQTApp(TrackPositionIdEntity trackPositionIdEntity, int position, Context context) {
		// The click is recorded with businessId 0 before anything else, so it is counted even when
		// neither the app nor a URL is available.
		TrackEventUtil.statisticADEventActionC(trackPositionIdEntity, position, 0L);

		String targetUrl = RemoteConfig.getValue("downLoadUrl", "");
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.obdatix.tasktribe");
		if (intent != null) {
			try {
				// Failures to start the launch activity are swallowed, and no download fallback is
				// tried in that case.
				context.startActivity(intent);
			} catch (Exception ignored) {
			}
		} else if (!StringUtil2.isEmpty(targetUrl)) {
			NavigationBuilderImpl.newInstance("/service/download")
					.withString("targetUrl", targetUrl)
					.navigation();
		}
	}

	private void bindRedBagResp(RedBagSignResp redBagSignResp){

	}
}
