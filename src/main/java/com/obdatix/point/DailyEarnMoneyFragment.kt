/*
 * Builds the page from one DailyEarnMoneyViewModel. onViewCreated wires each section's views to
 * that model's LiveData under viewLifecycleOwner, and only then calls loadPage, so every section
 * is observing before the loads start. Taps go back into the view model (sign, watch an ad, finish
 * a task), and their outcomes come back as further LiveData that open popups. Entry popups pass
 * through popQueue so they appear one after another, while the red-bag, gold and reward popups are
 * cached in fields and shown directly. featureJobManager follows onResume and onPause, and
 * onDestroyView releases the red-bag adapter, the reward popup and the mascot animation.
 */
package com.obdatix.point

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogQueueManager
import app.dialog.DialogWrapperFactory
import app.point.feature.FeatureJobManager
import app.tracking.ClickTracker
import app.util.SwitchConfig
import com.obdatix.common.adapter.RecyclerViewBaseAdapter
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.dataengine.dev.TraceScrollHelper
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.customer.task.component.TaskListView
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import com.obdatix.point.adapter.RedBagAdapter
import com.obdatix.point.entity.GoldGuideBean
import com.obdatix.point.entity.NewerGuideResp
import com.obdatix.point.entity.RedBagItemBean
import com.obdatix.point.view.BubbleView
import com.obdatix.point.vm.DailyEarnMoneyViewModel
import point.popup.BubbleGroup
import point.popup.BubbleLottieController
import point.popup.GetUpPunchPopup
import point.popup.GoldGuidePopup
import point.popup.NewPeopleGuidePop
import point.popup.RedBagGuidePop
import point.popup.RewardPopup
import point.popup.SignGuidePopup
import point.popup.SignSuccessDialog
import router.navigation.NavigationBuilderImpl

/**
 * 首页底部的天天赚钱页：账户、任务气泡、签到、签到红包、能量任务、小任务、特色专区和推荐兼职，以及各个引导弹窗
 */
class DailyEarnMoneyFragment : BaseViewModelFragment() {

    private lateinit var viewModel: DailyEarnMoneyViewModel
    /**
     * Created with the fragment rather than with its view, so it outlives a rebuilt view;
     * onDestroyView calls its onDestroy.
     */
    private val adapter = RedBagAdapter(TrackPositionIdEntity(1009L, 1001L))
    private var featureJobManager: FeatureJobManager? = null
    private var bubbleGroup: BubbleGroup? = null
    private var bubbleLottie: BubbleLottieController? = null
    private val traceScrollHelper = TraceScrollHelper()

    /**
     * 进入页面时的弹窗一个接一个地出
     */
    private val popQueue = DialogQueueManager()
    /**
     * Holds the latest newcomer guide; showSignGuide and the sign-success observer do nothing
     * while it is null.
     */
    private var newerGuide: NewerGuideResp? = null
    /**
     * Limits the newcomer cash guide to one showing per fragment instance, however often the
     * account is emitted again.
     */
    private var newcomerGuideShown = false
    /**
     * Once set it is never cleared, so it also serves as the flag that keeps showSignGuide to a
     * single popup.
     */
    var signGuidePopup: SignGuidePopup? = null
    var newPeopleGuidePop: NewPeopleGuidePop? = null
    /**
     * The red-bag, gold and reward popups in these fields are built on first use and then reused,
     * so a later event re-renders the same window.
     */
    var redBagGuidePop: RedBagGuidePop? = null
    var goldGuidePopup: GoldGuidePopup? = null
    var rewardPopup: RewardPopup? = null

    override fun getLayoutId(): Int {
        return R.layout.point_fragment_daily_earn_money
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before the init calls below, because each of them observes this view
        // model.
        viewModel = getViewModel(DailyEarnMoneyViewModel::class.java)
        initAccount(view)
        initRedBags(view)
        initBubbles(view)
        initTasks(view)
        initFeatureArea(view)
        observePopups()
        // Both loading flags drive the same dialog, so the last emission wins: showAdLoad true
        // followed by goldShowAdLoad false hides it.
        viewModel.showAdLoadLiveData.observe(viewLifecycleOwner, Observer {
            if (it == true) showDialogLoading() else hideDialogLoading()
        })
        viewModel.goldShowAdLoad.observe(viewLifecycleOwner, Observer {
            if (it == true) showDialogLoading() else hideDialogLoading()
        })
        // Any emission, whatever its value, calls loadAd; the next observer does the same with
        // loadGoldAd.
        viewModel.watchAdLiveData.observe(viewLifecycleOwner, Observer {
            viewModel.loadAd(activity)
        })
        viewModel.goldWatchAd.observe(viewLifecycleOwner, Observer {
            viewModel.loadGoldAd(activity)
        })
        // Called last, so the loads begin only after every observer here and in the init methods
        // is attached.
        viewModel.loadPage()
    }

    private fun initAccount(view: View) {
        val coins = view.findViewById<TextView>(R.id.tv_coin_amount)
        val money = view.findViewById<TextView>(R.id.tv_money)
        view.findViewById<View>(R.id.tv_withdraw).setOnClickListener {
            ClickTracker.onClick(it)
            NavigationBuilderImpl.newInstance("/point/gold_withdraw").navigation(context)
        }
        // A null account leaves the previous texts in place.
        viewModel.accountAmountLiveData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            coins.text = it.coinAmount.toString()
            money.text = it.money
            // 新人可提现时引导一次
            if ("1" == it.isNewcomer && !it.newcomerCashGuideMsg.isNullOrEmpty() && !newcomerGuideShown) {
                // The newcomer flag is compared as the string "1" here, unlike the integer in the
                // config. The shown flag is set before the popup is queued, so a second account
                // emission cannot add another popup while this one still waits in the queue.
                newcomerGuideShown = true
                val pop = NewPeopleGuidePop(requireContext(), TrackPositionIdEntity(1034L, 1026L))
                newPeopleGuidePop = pop
                pop.newPeopleGuide(it.newcomerCashGuideMsg)
                pop.outDismiss(Runnable { })
                pop.setCommitClickListener(object : NewPeopleGuidePop.NewPeopleCommitListener {
                    override fun commitClick() {
                        pop.dismiss()
                        NavigationBuilderImpl.newInstance("/point/gold_withdraw").navigation(context)
                    }
                })
                // Queued, so it waits behind any entry popup already in popQueue.
                queuePop(pop)
            }
        })
        val signSubhead = view.findViewById<TextView>(R.id.tv_sign_subhead)
        viewModel.signDetailLiveData.observe(viewLifecycleOwner, Observer {
            // A null detail sets null text, which shows the subhead as empty.
            signSubhead.text = it?.subhead
        })
    }

    private fun initRedBags(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_red_bag)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Only the current bag with its countdown at zero or below opens the tips guide:
        // remainingSeconds 0 opens it, 30 does nothing, and any other bag never opens it.
        adapter.setOnItemClick(RecyclerViewBaseAdapter.RecyclerViewItemClickListener<RedBagItemBean> { item, _ ->
            if (item.isCurrentBag && item.remainingSeconds <= 0) {
                showRedBagGuide(item, RedBagGuidePop.TYPE_TIPS)
            }
        })
        // 倒计时结束后刷新列表，红包变为可领
        adapter.countDownClickListener = RedBagAdapter.CountDownClickListener { viewModel.getRedBagSignDetail() }
        // A null detail or a null signList keeps the rows already shown.
        viewModel.redBagDetailLiveData.observe(viewLifecycleOwner, Observer {
            it?.signList?.let { list -> adapter.updateDataSet(list) }
        })
        // 看完一个红包的广告，引导看下一个；中途跳过，提示没有到账
        viewModel.showRedBagGuidePopNext.observe(viewLifecycleOwner, Observer {
            it?.let { bag -> showRedBagGuide(bag, RedBagGuidePop.TYPE_FINISH) }
        })
        viewModel.skipADLiveData.observe(viewLifecycleOwner, Observer {
            // Only the value 1 counts. The regret guide goes to the first current bag of the
            // latest detail, and if there is none, nothing shows.
            if (it == 1) {
                viewModel.redBagDetailLiveData.value?.signList?.firstOrNull { bag -> bag.isCurrentBag }
                        ?.let { bag -> showRedBagGuide(bag, RedBagGuidePop.TYPE_REGRET) }
            }
        })
    }

    private fun showRedBagGuide(bag: RedBagItemBean, type: Int) {
        // Reuses one popup. If it is already open, render and the listener are replaced in place
        // and showAtLocation is skipped, so a TYPE_FINISH arriving over TYPE_TIPS only changes the
        // content.
        val pop = redBagGuidePop ?: RedBagGuidePop(requireContext(), TrackPositionIdEntity(1034L, 1027L)).also { redBagGuidePop = it }
        pop.render(bag, type)
        pop.setCommitClickListener(object : RedBagGuidePop.RedBagCommitListener {
            override fun commitClick() {
                pop.dismiss()
                // Closes the guide first, then asks the view model for the red-bag ad.
                viewModel.watchRedBagAd()
            }
        })
        if (!pop.isShowing) {
            pop.showAtLocation(requireView(), Gravity.CENTER, 0, 0)
        }
    }

    private fun initBubbles(view: View) {
        // 气泡旁的小人：点它有反应，连点会晕
        val mascot = BubbleLottieController(view.findViewById(R.id.lottie_bubble))
        // Kept so that onDestroyView can destroy it.
        bubbleLottie = mascot
        mascot.initAnimate()
        view.findViewById<View>(R.id.lottie_bubble).setOnClickListener { mascot.clickLottieView() }
        val group = BubbleGroup(view)
        bubbleGroup = group
        // A null item or a null taskType does nothing; any type other than the five named ones is
        // handed unchanged to finishTaskGold.
        group.bubbleClickListener = BubbleView.BubbleClickListener { item ->
            when (item?.taskType) {
                BubbleGroup.TASK_SIGN_IN -> viewModel.doGoldSign()
                // Unlike the list click, this opens the tips guide for the current bag whatever
                // its remaining seconds.
                BubbleGroup.TASK_RED_BAG -> viewModel.redBagDetailLiveData.value?.signList
                        ?.firstOrNull { it.isCurrentBag }?.let { showRedBagGuide(it, RedBagGuidePop.TYPE_TIPS) }
                BubbleGroup.TASK_WATCH -> viewModel.watchGoldVideo()
                BubbleGroup.TASK_VIEW_JOB -> NavigationBuilderImpl.newInstance("/job/all_job").withString("alltype", "1").navigation(context)
                BubbleGroup.TASK_NEWER_WITHDRAW -> NavigationBuilderImpl.newInstance("/point/gold_withdraw").navigation(context)
                null -> Unit
                else -> viewModel.finishTaskGold(item.taskType)
            }
        }
        // 每次拉取的气泡即当前的全部：不再有的（今天已签到、红包领完、金币已领）收起，同重进页面
        viewModel.bubbleInfoLiveData.observe(viewLifecycleOwner, Observer {
            // Because all six bubbles are hidden first, a bubble that render does not show again
            // stays gone; BubbleView.render is what sets a bubble visible.
            it?.let { info ->
                listOf(group.signInBubble, group.redBagBubble, group.watchBubble, group.viewJobBubble, group.newerWithdrawBubble, group.giftPackBubble)
                        .forEach { bubble -> bubble.visibility = View.GONE }
                group.render(info)
            }
        })
        // 金币签到成功：恭喜获得，看视频再领
        viewModel.goldSignLiveData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // coinReward is what the sign paid, and coin is the video reward from the sign detail,
            // or 0 before that detail loads: a sign of 10 with videoIcon 50 gives 10 and 50.
            val bean = GoldGuideBean()
            bean.coinReward = it.coin
            bean.coin = viewModel.signDetailLiveData.value?.videoIcon ?: 0
            showGoldGuide(bean, GoldGuidePopup.SIGN_TYPE)
        })
        viewModel.goldSkipAd.observe(viewLifecycleOwner, Observer {
            // Only 1 counts. The regret guide offers only the video coin and leaves coinReward at
            // 0.
            if (it == 1) {
                val bean = GoldGuideBean()
                bean.coin = viewModel.signDetailLiveData.value?.videoIcon ?: 0
                showGoldGuide(bean, GoldGuidePopup.REGRET_TYPE)
            }
        })
    }

    private fun showGoldGuide(bean: GoldGuideBean, type: Int) {
        // Reused the same way as in showRedBagGuide: an open popup is re-rendered, not shown a
        // second time.
        val pop = goldGuidePopup ?: GoldGuidePopup(requireContext(), TrackPositionIdEntity(1034L, 1028L)).also { goldGuidePopup = it }
        pop.render(bean, type)
        pop.commitClickListener = GoldGuidePopup.CommitClickListener {
            pop.dismiss()
            viewModel.watchGoldVideo()
        }
        if (!pop.isShowing) {
            pop.showAtLocation(requireView(), Gravity.CENTER, 0, 0)
        }
    }

    private fun initTasks(view: View) {
        val normalTasks = view.findViewById<TaskListView>(R.id.task_list_normal)
        val speedTasks = view.findViewById<TaskListView>(R.id.task_list_speed)
        // Both lists share the fragment's single TraceScrollHelper.
        for (tasks in arrayOf(normalTasks, speedTasks)) {
            tasks.setActivity(activity)
            tasks.setTraceScrollHelper(traceScrollHelper)
        }
        // 小任务按配置和开关显示，配置和任务都到了才显示
        val showTasks = Observer<Any?> {
            // One observer serves both sources and reads their current values rather than the
            // emitted one, so it decides again whenever either arrives. If config comes first,
            // home is null and both lists stay hidden; the later task home then shows them when
            // taskPlaySwitch is 1 and the local switch allows it.
            val home = viewModel.taskHomeLiveData.value
            val show = home != null && viewModel.configLiveData.value?.taskPlaySwitch == 1 && SwitchConfig.isDailyEarnMoneySmallTask(context)
            normalTasks.visibility = if (show) View.VISIBLE else View.GONE
            speedTasks.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                // home cannot be null here, because show required it.
                normalTasks.setData(home!!.commit, TaskListView.TYPE_NORMAL)
                speedTasks.setData(home.question, TaskListView.TYPE_SPEED)
            }
        }
        viewModel.taskHomeLiveData.observe(viewLifecycleOwner, showTasks)
        viewModel.configLiveData.observe(viewLifecycleOwner, showTasks)
        // 能量任务：完成的次数够了才能领
        val energyTasks = view.findViewById<LinearLayout>(R.id.ll_energy_tasks)
        // Rebuilds every row from scratch on each emission, so old rows never pile up.
        viewModel.energyTaskDataSet.observe(viewLifecycleOwner, Observer {
            energyTasks.removeAllViews()
            for (task in it) {
                val row = layoutInflater.inflate(R.layout.point_item_energy_task, energyTasks, false)
                row.findViewById<TextView>(R.id.tv_energy_task_title).text = task.taskTitle
                row.findViewById<TextView>(R.id.tv_energy_task_sub_title).text = task.taskSubtitle
                // Progress reads finished over needed, for example 2/5.
                row.findViewById<TextView>(R.id.tv_energy_task_progress).text = "${task.finishCnt}/${task.needCnt}"
                val button = row.findViewById<TextView>(R.id.tv_energy_task_btn)
                button.text = task.btnTitle
                // Enabled only once the needed count is reached: 2/5 stays disabled, while 5/5 and
                // 6/5 are enabled.
                button.isEnabled = task.finishCnt >= task.needCnt
                button.setOnClickListener { v ->
                    ClickTracker.onClick(v)
                    // Each listener captures the task of its own row.
                    viewModel.finishEnergyTask(task)
                }
                energyTasks.addView(row)
            }
        })
    }

    private fun initFeatureArea(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_feature)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val featureAdapter = CommonMuliteAdapter(requireContext())
        val manager = FeatureJobManager(featureAdapter)
        featureJobManager = manager
        manager.initAdapterHolder()
        recyclerView.adapter = featureAdapter
        // Routes the feature area's taps. A tag id goes as the string extra tagId, a job id is
        // widened to long for partJobId, and the watch-ad tap reuses the gold video.
        manager.functionCallback = object : FeatureJobManager.FeatureCallback {
            override fun regBagClick(appTagId: Int) {
                NavigationBuilderImpl.newInstance("/job/all_job").withString("tagId", appTagId.toString()).navigation(context)
            }

            override fun watchAdFun() {
                viewModel.watchGoldVideo()
            }

            override fun viewJobs() {
                NavigationBuilderImpl.newInstance("/job/all_job").withString("alltype", "1").navigation(context)
            }

            override fun jobItemClick(id: Int) {
                NavigationBuilderImpl.newInstance("/jobs/workdetail").withLong("partJobId", id.toLong()).navigation(context)
            }
        }
        viewModel.featureAreaLiveData.observe(viewLifecycleOwner, Observer {
            // A null area keeps the one already shown.
            it?.let { area -> manager.setFeatureArea(area, true) }
        })
        viewModel.recommendListLiveData.observe(viewLifecycleOwner, Observer {
            // A null response or null results clears the jobs, and null entries are dropped: [a,
            // null, b] becomes [a, b].
            manager.setJobList(it?.results?.filterNotNull() ?: emptyList(), true)
        })
    }

    private fun observePopups() {
        // 新人还没签到：配置和引导都到了，引导签到一次
        viewModel.configLiveData.observe(viewLifecycleOwner, Observer { showSignGuide() })
        // showSignGuide runs from both this observer and the config observer, because it needs
        // both values and either may arrive last.
        viewModel.newerGuideLiveData.observe(viewLifecycleOwner, Observer {
            newerGuide = it
            showSignGuide()
        })
        viewModel.signSuccessLiveData.observe(viewLifecycleOwner, Observer {
            // Without a guide, the success dialog is dropped rather than held until a guide
            // arrives.
            val guide = newerGuide ?: return@Observer
            val dialog = SignSuccessDialog(requireContext())
            dialog.render(it, guide, viewModel.signDetailLiveData.value?.videoIcon ?: 0)
            dialog.clickListener = SignSuccessDialog.OnCommitListener { viewModel.watchGoldVideo() }
            queuePop(dialog)
        })
        // Any non-null value queues a GetUpPunchPopup; the content of the value is not read.
        viewModel.singleDialogLiveData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            val pop = GetUpPunchPopup(requireContext())
            pop.outDismiss(Runnable { })
            queuePop(pop)
        })
        viewModel.showRewardPopLiveData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // Shown directly rather than queued, so it can appear over a popup from popQueue.
            val pop = rewardPopup ?: RewardPopup(requireContext()).also { p -> rewardPopup = p }
            pop.render(it.type, it.amount)
            pop.showAtLocation(requireView(), Gravity.CENTER, 0, 0)
            // After the popup is showing, the on-screen x and y of the coin amount go to
            // showAnimal.
            val location = IntArray(2)
            requireView().findViewById<View>(R.id.tv_coin_amount).getLocationOnScreen(location)
            pop.showAnimal(it.type, location)
        })
    }

    private fun showSignGuide() {
        // Shows only if a guide has arrived, no sign guide has been made yet, config isNewcomer is
        // exactly 1 (a missing config fails this test) and the guide marks a newcomer.
        val guide = newerGuide ?: return
        if (signGuidePopup != null || viewModel.configLiveData.value?.isNewcomer != 1 || !guide.isNewcomer) {
            return
        }
        val pop = SignGuidePopup(requireContext())
        // Stored before queuing, which also stops a later config or guide emission from queuing a
        // second popup.
        signGuidePopup = pop
        pop.render(guide)
        pop.clickListener = SignGuidePopup.CommitClickListener { viewModel.doSign() }
        queuePop(pop)
    }

    private fun queuePop(pop: android.widget.PopupWindow) {
        // Every queued popup is anchored at the centre of this fragment's root view; requireView
        // throws once the view is gone.
        popQueue.pushToQueue(DialogWrapperFactory.getInstance().wrapper(pop, requireView(), Gravity.CENTER))
    }

    override fun onResume() {
        super.onResume()
        // The manager resumes after the fragment does, and pauses before the fragment does.
        featureJobManager?.onResume()
    }

    override fun onPause() {
        featureJobManager?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Releases these before super, while the view still exists.
        adapter.onDestroy()
        rewardPopup?.destroy()
        bubbleLottie?.destroy()
        super.onDestroyView()
    }
}
