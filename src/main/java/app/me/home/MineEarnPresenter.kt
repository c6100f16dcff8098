/*
 * Wires the earnings card of a MineFragment to navigation, tracking and server data. The
 * constructor attaches click handlers that open the main tab, login, account or withdraw pages and
 * report a tracker action code, then shows or hides the account block by login state. render reads
 * responses keyed by integer ids, fills the amounts and sign-in entry from the account response,
 * and sets the red-packet button state from the sign list. addTracker registers the same views for
 * scroll exposure with codes that match the click codes. All view access goes through context,
 * which is cleared when the fragment's view is destroyed, so later calls do nothing.
 */
package app.me.home

import io.reactivex.disposables.Disposable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import android.util.SparseArray
import android.view.Gravity
import android.view.View

import com.noober.background.drawable.DrawableCreator
import com.obdatix.common.component.FontTextView
import com.obdatix.common.dataengine.bean.HashTraceData
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.ScrollTraceHelper
import com.obdatix.common.view.IconFontMixView
import com.obdatix.customer.me.R
import com.obdatix.customer.me.entity.AccountAmountResp
import com.obdatix.customer.me.entity.RedBagDetailResp
import com.obdatix.customer.me.ui.MineFragment
import com.obdatix.disciplehttp.response.BaseResponse

import app.util.ListUtils
import app.util.ServerConfig
import app.util.TrackEventUtil
import app.util.LoginUtil
import app.model.entity.FeedModel
import app.eventbus.EventBus2
import app.tracking.ClickTracker
import router.navigation.NavigationBuilderImpl

import app.common.base.util.ui.DensityUtil

import java.math.BigDecimal

/**
 * Binds the earnings module (red packets, gold coins, daily sign-in) of the mine page.
 */
class MineEarnPresenter(var context: MineFragment?) {

    /**
     * Shared by every click report; the second argument to statisticEventActionC identifies the
     * control, and the same codes reappear as the third HashTraceData value in addTracker, for
     * example 4 for withdraw in both places.
     */
    private var mTrackerEntity = TrackPositionIdEntity(1301, 1031)
    private var disposable: Disposable? = null

    /**
     * Runs during construction and calls requireView, so the presenter must be built after the
     * fragment's view exists, otherwise requireView throws IllegalStateException. If context is
     * null nothing is wired.
     */
    init {
        context?.let {
            it.requireView().findViewById<IconFontMixView>(R.id.mix_daily_earn).setOnClickListener { v ->
                ClickTracker.onClick(v)
                gotoMainTab()
                TrackEventUtil.statisticEventActionC(mTrackerEntity,3)
            }

            // When logged out, checkLogin opens the login page and the feed event is not posted,
            // but code 5 is reported either way. The FeedModel is posted sticky after navigating,
            // so a subscriber that registers later still receives it.
            it.requireView().findViewById<TextView>(R.id.btn_red_package_card).setOnClickListener { v ->
                ClickTracker.onClick(v)
                if (checkLogin()){
                    gotoMainTab()
                    EventBus2.getInstance().postSticky(FeedModel())
                }
                TrackEventUtil.statisticEventActionC(mTrackerEntity,5)
            }

            it.requireView().findViewById<FrameLayout>(R.id.mix_daily_earn_new_fl).setOnClickListener { v ->
                ClickTracker.onClick(v)
                TrackEventUtil.statisticEventActionC(mTrackerEntity,8)
                gotoMainTab()
            }

            // The amount text and its title lead to the same page, so both listeners share
            // gotoRedPackageAccount and its code 1; the gold coin pair below does the same with
            // code 2.
            it.requireView().findViewById<FontTextView>(R.id.earn_module_red_count).setOnClickListener { v ->
                ClickTracker.onClick(v)
                gotoRedPackageAccount()
            }

            it.requireView().findViewById<FontTextView>(R.id.earn_module_coin_count).setOnClickListener { v ->
                ClickTracker.onClick(v)
                gotoGoldCoinAccount()
            }

            it.requireView().findViewById<TextView>(R.id.title_red_package).setOnClickListener { v ->
                ClickTracker.onClick(v)
                gotoRedPackageAccount()
            }

            it.requireView().findViewById<TextView>(R.id.title_gold).setOnClickListener { v ->
                ClickTracker.onClick(v)
                gotoGoldCoinAccount()
            }

            // Withdraw opens the shared web page route with the URL from ServerConfig; the title
            // and from extras are passed to that page. Code 4 is reported even when checkLogin
            // returns false.
            it.requireView().findViewById<TextView>(R.id.earn_module_withdraw).setOnClickListener { v ->
                ClickTracker.onClick(v)
                if (checkLogin()){
                    NavigationBuilderImpl.newInstance("/common/baseweb")
                            .withString("prdUrl", ServerConfig.redPackWithdrawUrl)
                            .withString("title", "提现")
                            .withString("from", "user_agreement")
                            .navigation()
                }
                TrackEventUtil.statisticEventActionC(mTrackerEntity,4)
            }

            // Sets the initial visibility of the account block; render repeats the same check, so
            // the block follows the login state each time data arrives.
            if (LoginUtil.isLogout(it.context)) {
                val lay = it.requireView().findViewById<RelativeLayout>(R.id.rl_account_info)
                lay.visibility = View.GONE
            } else {
                val lay = it.requireView().findViewById<RelativeLayout>(R.id.rl_account_info)
                lay.visibility = View.VISIBLE;

            }


            // release resources once the fragment's view is destroyed
            it.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Once context is null, every later render or addTracker call stops at its
                    // safe calls, and the presenter no longer refers to the destroyed fragment.
                    disposable?.dispose()
                    disposable = null
                    context = null
                }
            })
        }
    }

    /**
     * Returns false only after starting navigation to the login page, so callers simply skip their
     * action. When context or its Android context is null it returns true and the caller proceeds.
     */
    private fun checkLogin(): Boolean {
        if (context?.context != null && LoginUtil.isLogout(context?.context)) {
            NavigationBuilderImpl.newInstance("/login/login").navigation()
            return false
        }
        return true
    }

    /**
     * Opens the main fragment on tabIndex 1; used by both daily sign-in entries and by the
     * red-packet card.
     */
    private fun gotoMainTab() {
        NavigationBuilderImpl.newInstance("/main/mainfragment")
                .withInt("tabIndex", 1)
                .navigation()

    }

    private fun gotoRedPackageAccount() {
        if (checkLogin()){
            NavigationBuilderImpl.newInstance("/point/red_package_account").navigation()
        }
        TrackEventUtil.statisticEventActionC(mTrackerEntity,1)

    }

    /**
     * Unlike gotoRedPackageAccount, this does not go through checkLogin, so the gold coin page
     * opens in any login state.
     */
    private fun gotoGoldCoinAccount() {
        NavigationBuilderImpl.newInstance("/point/gold_coin_account").navigation()
        TrackEventUtil.statisticEventActionC(mTrackerEntity,2)

    }

    /**
     * Registers views with the scroll helper for exposure reporting under the same position ids as
     * mTrackerEntity. A null helper makes every line a no-op; after destroy, context is null and
     * each add receives a null view.
     */
    fun addTracker(scrollTraceHelper: ScrollTraceHelper?) {
        scrollTraceHelper?.add(context?.requireView()?.findViewById<FontTextView>(R.id.earn_module_red_count), HashTraceData(1301, 1031, 1L))
        scrollTraceHelper?.add(context?.requireView()?.findViewById<FontTextView>(R.id.earn_module_coin_count), HashTraceData(1301, 1031, 2L))
        scrollTraceHelper?.add(context?.requireView()?.findViewById<IconFontMixView>(R.id.mix_daily_earn), HashTraceData(1301, 1031, 3L))
        scrollTraceHelper?.add(context?.requireView()?.findViewById<TextView>(R.id.earn_module_withdraw), HashTraceData(1301, 1031, 4L))
        scrollTraceHelper?.add(context?.requireView()?.findViewById<ConstraintLayout>(R.id.red_bag_cl), HashTraceData(1301, 1031, 5L))
        scrollTraceHelper?.add(context?.requireView()?.findViewById<FrameLayout>(R.id.mix_daily_earn_new_fl), HashTraceData(1301, 1031, 8L))
    }

    /**
     * Expects responses keyed by request id; a missing key or a payload of another type leaves the
     * matching local null, so the account section and the red-packet section below are each
     * skipped on their own.
     */
    fun render(data: SparseArray<BaseResponse<*>>) {
        // 1119: account amount response
        var accountAmountResp: AccountAmountResp? = null
        try {
            // If the entry or its data is null, the cast to a non-null type throws; the catch
            // swallows that as well as a class-cast failure, leaving accountAmountResp null.
            accountAmountResp = data.get(1119)?.data as AccountAmountResp
        } catch (e: Exception) {

        }

        // 1069: red bag detail response
        var redPackageResponse: RedBagDetailResp? = null
        try {
            redPackageResponse = data.get(1069)?.data as RedBagDetailResp
        } catch (e: Exception) {
        }
        // Inside run, isSign, isNewcomer, signCoin, money and coinAmount refer to the response's
        // own members.
        accountAmountResp?.run {
            context?.let {
                // When isSign is true the icon entry is shown with fixed text and the framed entry
                // hidden; otherwise the framed entry is shown with signCoin inserted into its
                // label, so signCoin 20 puts 20 into the text. The last two branches produce the
                // same output.
                if (isSign) {
                    it.requireView().findViewById<IconFontMixView>(R.id.mix_daily_earn).visibility = View.VISIBLE
                    it.requireView().findViewById<FrameLayout>(R.id.mix_daily_earn_new_fl).visibility = View.GONE
                    it.requireView().findViewById<IconFontMixView>(R.id.mix_daily_earn).setContentText("快速赚钱 一元起提")
                } else if (!isNewcomer && !LoginUtil.isLogout(it.context)) {
                    it.requireView().findViewById<IconFontMixView>(R.id.mix_daily_earn).visibility = View.GONE
                    it.requireView().findViewById<FrameLayout>(R.id.mix_daily_earn_new_fl).visibility = View.VISIBLE
                    it.requireView().findViewById<TextView>(R.id.mix_daily_earn_new).text = "签到领" + signCoin + "金币"
                } else {
                    it.requireView().findViewById<IconFontMixView>(R.id.mix_daily_earn).visibility = View.GONE
                    it.requireView().findViewById<FrameLayout>(R.id.mix_daily_earn_new_fl).visibility = View.VISIBLE
                    it.requireView().findViewById<TextView>(R.id.mix_daily_earn_new).text = "签到领" + signCoin + "金币"
                }
                // money is converted through Double, so a whole amount such as 3 is displayed as
                // 3.0 and 12.5 as 12.5.
                it.requireView().findViewById<FontTextView>(R.id.earn_module_red_count).text = money.toDouble().toString()
                it.requireView().findViewById<FontTextView>(R.id.earn_module_coin_count).text = coinAmount.toString()
            }
        }

        // Runs only for a non-empty sign list, so the count == size test below can never match an
        // empty list.
        if (redPackageResponse != null && !ListUtils.isEmpty(redPackageResponse.signList)) {
            var count = 0
            var redLeftAmount = BigDecimal("0")
            var redAmount = BigDecimal("0")
            // Entries with status 1 are counted; amounts of status 2 or 3 entries are summed as
            // BigDecimal. Example: statuses 1, 2, 3 with amounts 0.5, 1, 2 give count 1 and
            // redLeftAmount 3.
            for (itemBean in redPackageResponse.signList){
                if (itemBean.status == 2 || itemBean.status==3){
                    redLeftAmount = BigDecimal(itemBean.amount).add(redLeftAmount)
                }else if (itemBean.status == 1){
                   count++
                }
                redAmount = BigDecimal(itemBean.amount).add(redAmount)
            }


            context?.let {
                // When every entry has status 1, the button is disabled, greyed, centred with no
                // padding and its arrow hidden. Otherwise it is enabled with a red gradient,
                // aligned right with 12dp right padding and the arrow shown. Each branch sets all
                // of these properties, so a later render fully replaces the earlier state.
                if (count == redPackageResponse.signList.size){
                    it.requireView().findViewById<TextView>(R.id.daily_earn_money_red_bag_numbers_tv)?.text = "今日次数已用完"
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).isEnabled = false
                    var drawable = DrawableCreator.Builder().setCornersRadius(DensityUtil.dip2px(it.context, 15f)).setSolidColor(it.resources.getColor(R.color.C_DADEE6)).build()
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).background = drawable
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).text = "明日再来"
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).gravity = Gravity.CENTER
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).setPadding(0,0,0,0)
                    it.requireView().findViewById<ImageView>(R.id.btn_red_package_im).visibility = View.GONE
                }else{
                    // The remaining count is size minus count, and the amount is redLeftAmount in
                    // BigDecimal text form; the example above gives 2 and 3.
                    it.requireView().findViewById<TextView>(R.id.daily_earn_money_red_bag_numbers_tv)?.text = "今日还可领" + (redPackageResponse.signList.size-count) + "次 共" + redLeftAmount + "元"
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).isEnabled = true
                    var drawable = DrawableCreator.Builder()
                            .setCornersRadius(DensityUtil.dip2px(it.context, 15f))
                            .setGradientColor(it.resources.getColor(R.color.c_f13e2e),it.resources.getColor(R.color.c_f15a2e))
                            .setGradientRadius(5f)
                            .build()
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).background = drawable
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).text = "去领取"
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                    it.requireView().findViewById<TextView>(R.id.btn_red_package_card).setPadding(0,0,DensityUtil.dip2px(it.context, 12f),0)
                    it.requireView().findViewById<ImageView>(R.id.btn_red_package_im).visibility = View.VISIBLE
                }
            }
        }

        // Repeats the constructor's login check on each render, so the account block tracks login
        // changes between renders; with a null context the safe calls stop before any view is
        // touched.
        if (context?.context != null && !LoginUtil.isLogout(context?.context)) {
            context?.requireView()?.findViewById<RelativeLayout>(R.id.rl_account_info)?.visibility = View.VISIBLE;
        } else
            context?.requireView()?.findViewById<RelativeLayout>(R.id.rl_account_info)?.visibility = View.GONE;
    }


}
