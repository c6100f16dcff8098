/*
 * Renders a single account bar in a vlayout DelegateAdapter page: either the bean balance or a
 * login prompt, plus entries for beans, treasure, orders and coupons. Each entry except the login
 * prompt first checks LoginUtil.isLogout. When logged out it logs event 1003, shows a toast and
 * opens the login page for a result; when logged in it logs its own id and opens its page. On
 * every bind, setData switches between balance and prompt and records the visible entries in
 * viewDataMap under keys built from trackPositionIdEntity, so a caller that shares its map through
 * setComputerMap can look those views up for tracking. The Context given to the constructor must
 * be an Activity, because the login navigation casts it.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;
import app.util.LoginUtil;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginBarAdapter extends DelegateAdapter.Adapter<LoginBarAdapter.LoginBarViewHolder> {

    public Context context;
    /**
     * The balance is shown on the next bind. setBalance only stores it, so a notify call is needed
     * to display a new value.
     */
    public int balance;
    /**
     * setComputerMap can replace this map, after which setData writes its entries straight into
     * the caller's map object.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    //页面标识，区分多个相同的view
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1400, 1001);

    public LoginBarAdapter(int balance, Context context) {
        this.balance = balance;
        this.context = context;
    }

    public void setBalance(int balance){
        this.balance = balance;
    }
    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        // A null map is ignored and the current map is kept.
        if (map == null) {
            return;
        }
        this.viewDataMap = map;
    }

    @NonNull
    @Override
    public LoginBarAdapter.LoginBarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoginBarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_login_bar, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull LoginBarAdapter.LoginBarViewHolder holder, int position) {
        if (holder instanceof LoginBarViewHolder) {
            holder.setData(balance);
        }
    }


    /**
     * 记录打点事件
     */
    private void trackEvent(long businessId) {
        // The event id is built by joining text, not by addition. With positionFir 1400,
        // positionSec 1001 and businessId 1003 it becomes "140010011003".
        TrackEventUtil.statisticNewEventAction(0, 11, String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec
                + businessId, 2, "");
    }

    /**
     * 缓存数据
     */
    private void cacheViewEntity(View view, int pos) {
        if (trackPositionIdEntity == null) {
            return;
        }
        // Here 1000 + pos is added as a number before joining. So pos 3 gives the suffix 1003, the
        // same id the login click logs; likewise 1 gives 1001 (beans), 2 gives 1002 (orders) and 4
        // gives 1004 (treasure).
        String key = String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + (1000L + pos);
        ViewAndDataEntity viewAndDataEntity = new ViewAndDataEntity(trackPositionIdEntity, pos, view, new JumpEntity());
        // An equal key overwrites the earlier entry, so rebinding keeps one entry per slot,
        // holding the latest view.
        viewDataMap.put(key, viewAndDataEntity);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The section uses a plain single-column linear layout.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // The section always holds exactly one item of one fixed view type: the bar itself.
        return 1;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class LoginBarViewHolder extends RecyclerView.ViewHolder {
        public TextView balanceText;
        public TextView loginText;
        public LinearLayout myBeanLayout;
        public FrameLayout treasureLayout;
        public FrameLayout ordersLayout;
        public FrameLayout couponLayout;

        public LoginBarViewHolder(View itemView) {
            super(itemView);
            myBeanLayout = itemView.findViewById(R.id.ll_my_bean);
            treasureLayout = itemView.findViewById(R.id.fl_treasure);
            ordersLayout = itemView.findViewById(R.id.fl_orders);
            couponLayout = itemView.findViewById(R.id.fl_coupon);
            balanceText = itemView.findViewById(R.id.tv_balance_num);
            loginText = itemView.findViewById(R.id.tv_login);
            // The font is loaded from assets each time a holder is created. If the file is absent,
            // createFromAsset throws.
            Typeface mTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/qmtnum.ttf");
            balanceText.setTypeface(mTypeface);
            // When logged in, the beans entry logs 1001 and opens the bean detail page.
            myBeanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (LoginUtil.isLogout(context)) {
                        trackEvent(1003);
                        ToastUtil2.showLongStr(R.string.should_login);
                        // Login starts for a result with request code 1, so the host Activity can
                        // react when login finishes. A Context that is not an Activity throws
                        // ClassCastException here.
                        NavigationBuilderImpl.newInstance("/login/login").navigation((Activity)context,1);
                    } else {
                        trackEvent(1001);
                        NavigationBuilderImpl.newInstance("/bean/detail").navigation(context);
                    }
                }
            });

            treasureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (LoginUtil.isLogout(context)) {
                        trackEvent(1003);
                        ToastUtil2.showLongStr(R.string.should_login);
                        NavigationBuilderImpl.newInstance("/login/login").navigation((Activity)context,1);
                    } else {
                        trackEvent(1004);
                        // Unlike the other entries, this navigation is called without passing the
                        // context.
                        NavigationBuilderImpl.newInstance("/shop/my_treasure").navigation();
                    }
                }
            });

            // The login prompt is only visible when logged out, so it skips the login check and
            // always logs 1003.
            loginText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    trackEvent(1003);
                    NavigationBuilderImpl.newInstance("/login/login").navigation((Activity)context,1);
                }
            });

            ordersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (LoginUtil.isLogout(context)) {
                        trackEvent(1003);
                        ToastUtil2.showLongStr(R.string.should_login);
                        NavigationBuilderImpl.newInstance("/login/login").navigation((Activity)context,1);
                    } else {
                        trackEvent(1002);
                        NavigationBuilderImpl.newInstance("/shop/order/list").navigation(context);
                    }
                }
            });

            // Coupon clicks log 1005, but setData records no cache entry for this entry.
            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (LoginUtil.isLogout(context)) {
                        trackEvent(1003);
                        ToastUtil2.showLongStr(R.string.should_login);
                        NavigationBuilderImpl.newInstance("/login/login").navigation((Activity)context,1);
                    } else {
                        trackEvent(1005);
                        NavigationBuilderImpl.newInstance("/shop/coupon/visible").navigation(context);
                    }
                }
            });

        }

        public void setData(int balance){
            // Login state is read at bind time, so the bar only switches between prompt and
            // balance when it is rebound.
            if (LoginUtil.isLogout(context)){
                // When logged out, the balance reads "0" whatever value was passed in.
                balanceText.setText("0");
                myBeanLayout.setVisibility(View.GONE);
                loginText.setVisibility(View.VISIBLE);

                // When logged out, slot 3 (the login prompt) is recorded instead of slot 1 (the
                // beans entry). The two are never both recorded in one bind.
                cacheViewEntity(loginText,3);
            }else {
                // The balance is formatted by StringUtil2.num2thousand from its decimal string.
                balanceText.setText(StringUtil2.num2thousand(String.valueOf(balance)));
                myBeanLayout.setVisibility(View.VISIBLE);
                loginText.setVisibility(View.GONE);

                cacheViewEntity(myBeanLayout,1);
            }
            // The orders and treasure entries are recorded on every bind, whatever the login
            // state.
            cacheViewEntity(ordersLayout,2);
            cacheViewEntity(treasureLayout,4);


        }
    }
}
