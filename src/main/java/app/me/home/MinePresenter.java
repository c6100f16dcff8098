/*
 * Binds the "mine" screen's entries to navigation routes and tracking. The constructor finds the
 * early-punch, answer, bean-shop and bean-balance views and attaches listeners. Each listener
 * records the click, navigates to a route and sends an action event with positions 1, 2, 4 or 5
 * under the shared trackPosition. setTreasure shows or hides the treasure entry and wires position
 * 3. setBeanBalance and hideBalance change the balance view, and addTracker registers the same
 * five views with a ScrollTraceHelper. A view-lifecycle observer clears fragment on ON_DESTROY,
 * after which setTreasure, setBeanBalance and hideBalance skip their view work.
 */
package app.me.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.common.view.IconFontMixView;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.ui.MineFragment;
import com.obdatix.customer.me.widget.CommonIconItem;

import app.tracking.ClickTracker;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MinePresenter {

    /**
     * Public and mutable; it becomes null once the fragment's view is destroyed.
     */
    @Nullable
    public MineFragment fragment;

    /**
     * Shared by every click event, so events differ only in the third value passed to
     * statisticEventActionC.
     */
    public final TrackPositionIdEntity trackPosition;

    public final void setTreasure(@Nullable final TreasureIndexEntity treasureEntity) {
        // A null entity or an empty robActivitys list hides the entry and attaches no listener.
        if(treasureEntity == null || ListUtils.isEmpty(treasureEntity.getRobActivitys())){
            if(fragment != null) {
                CommonIconItem item_treasure = fragment.getView().findViewById(R.id.item_treasure);
                Intrinsics.checkExpressionValueIsNotNull(item_treasure, "it.item_treasure");
                item_treasure.setVisibility(View.GONE);
            }
        }else if(fragment != null) {
            CommonIconItem item_treasure = fragment.getView().findViewById(R.id.item_treasure);
            Intrinsics.checkExpressionValueIsNotNull(item_treasure, "it.item_treasure");
            item_treasure.setVisibility(View.VISIBLE);
            CommonIconItem item_treasure2 = fragment.getView().findViewById(R.id.item_treasure);
            // setOnClickListener replaces any earlier listener, so calling this again rebinds the
            // click to the latest entity.
            item_treasure2.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View it) {
                    ClickTracker.onClick(it);
                    // The list is read at click time through the captured entity, and the first
                    // entry's id is turned into a string by concatenation.
                    NavigationBuilderImpl.newInstance("/shop/precious/detail")
                            .withString("robActivityId", "" + treasureEntity.getRobActivitys().get(0).getRobActivityId())
                            .navigation();
                    TrackEventUtil.statisticEventActionC(trackPosition, 3L);
                }
            }));
        }
    }

    public final void setBeanBalance(@NotNull String balance) {
        Intrinsics.checkParameterIsNotNull(balance, "balance");
        if(this.fragment != null) {
            IconFontMixView tv_bean_balance = fragment.getView().findViewById(R.id.tv_bean_balance);
            if(tv_bean_balance != null) {
                // A balance of "100" shows as "我的青豆：100".
                tv_bean_balance.setContentText("我的青豆：" + balance);
            }
        }

        // Shown after the text is set; hideBalance may hide it again.
        if(this.fragment != null) {
            LinearLayout tv_bean_balance = fragment.getView().findViewById(R.id.tv_bean_balance);
            if(tv_bean_balance != null) {
                tv_bean_balance.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void hideBalance() {
        if(this.fragment != null) {
            LinearLayout tv_bean_balance = fragment.getView().findViewById(R.id.tv_bean_balance);
            Intrinsics.checkExpressionValueIsNotNull(tv_bean_balance, "it.tv_bean_balance");
            // Only a logged-out state hides the balance; when logged in, visibility is left
            // unchanged.
            if(LoginUtil.isLogout(tv_bean_balance.getContext())){
                LinearLayout tv_bean_balance1 = fragment.getView().findViewById(R.id.tv_bean_balance);
                Intrinsics.checkExpressionValueIsNotNull(tv_bean_balance1, "it.tv_bean_balance");
                tv_bean_balance1.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Nothing happens when helper is null. When fragment is null but helper is not, each view
     * passed to helper.add is null.
     */
    public final void addTracker(@Nullable ScrollTraceHelper helper) {
        CommonIconItem item_early_punch;
        if(helper != null && fragment != null){
            item_early_punch = fragment.getView().findViewById(R.id.item_early_punch);
        }else {
            item_early_punch = null;
        }
        if(helper != null) {
            // Third values 1 to 5 match the positions sent by the click listeners for the same
            // views.
            helper.add(item_early_punch, new HashTraceData(1301l, 1032l, 1L));
        }

        CommonIconItem item_answer;
        if(helper != null && fragment != null){
            item_answer = fragment.getView().findViewById(R.id.item_answer);
        }else {
            item_answer = null;
        }
        if(helper != null) {
            helper.add(item_answer, new HashTraceData(1301l, 1032l, 2L));
        }

        CommonIconItem item_treasure;
        if(helper != null && fragment != null){
           item_treasure = fragment.getView().findViewById(R.id.item_treasure);
        }else {
            item_treasure = null;
        }
        if(helper != null) {
            helper.add(item_treasure, new HashTraceData(1301l, 1032l, 3L));
        }

        CommonIconItem item_bean_shop;
        if(helper != null && fragment != null){
            item_bean_shop = fragment.getView().findViewById(R.id.item_bean_shop);
        }else {
            item_bean_shop = null;
        }
        if(helper != null) {
            helper.add(item_bean_shop, new HashTraceData(1301l, 1032l, 4L));
        }


        IconFontMixView tv_bean_balance;
        if(helper != null && fragment != null){
            tv_bean_balance = fragment.getView().findViewById(R.id.tv_bean_balance);
        }else {
            tv_bean_balance = null;
        }
        if(helper != null) {
            helper.add(tv_bean_balance, new HashTraceData(1301l, 1032l, 5L));
        }

    }

    @Nullable
    public final MineFragment getContext() {
        return this.fragment;
    }

    /**
     * Also called by the lifecycle observer with null to drop the reference.
     */
    public final void setContext(@Nullable MineFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * The fragment's view must already exist, because getView() and getViewLifecycleOwner() are
     * dereferenced here.
     */
    public MinePresenter(@Nullable MineFragment fragment) {
        this.fragment = fragment;
        this.trackPosition = new TrackPositionIdEntity(1301L, 1032L);
        // A null fragment leaves every view unwired and registers no observer.
        if(this.fragment != null) {
            // The treasure entry is not wired here; setTreasure wires it, since its visibility
            // depends on data.
            CommonIconItem item_early_punch = fragment.getView().findViewById(R.id.item_early_punch);
            item_early_punch.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    ClickTracker.onClick(it);
                    NavigationBuilderImpl.newInstance("/clockin/getup_punch").navigation();
                    TrackEventUtil.statisticEventActionC(trackPosition, 1L);
                }
            });

            CommonIconItem item_answer = fragment.getView().findViewById(R.id.item_answer);
            item_answer.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    ClickTracker.onClick(it);
                    NavigationBuilderImpl.newInstance("/shop/answer/home").navigation();
                    TrackEventUtil.statisticEventActionC(trackPosition, 2L);
                }
            });

            CommonIconItem item_bean_shop = fragment.getView().findViewById(R.id.item_bean_shop);
            item_bean_shop.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    ClickTracker.onClick(it);
                    NavigationBuilderImpl.newInstance("/greenbeanshop/home").navigation();
                    TrackEventUtil.statisticEventActionC(trackPosition, 4L);
                }
            });

            IconFontMixView tv_bean_balance = fragment.getView().findViewById(R.id.tv_bean_balance);
            tv_bean_balance.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    ClickTracker.onClick(it);
                    NavigationBuilderImpl.newInstance("/bean/detail").navigation();
                    TrackEventUtil.statisticEventActionC(trackPosition, 5L);
                }
            });

            // Drop the fragment reference once its view lifecycle is destroyed
            this.fragment.getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleObserver() {
                // Only ON_DESTROY clears the reference. Other events keep it.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public final void onViewDestroyed() {
                    // Calls the outer presenter's setter, so later calls to the fragment-guarded
                    // methods find fragment null.
                    setContext(null);
                }
            });
        }
    }


}
