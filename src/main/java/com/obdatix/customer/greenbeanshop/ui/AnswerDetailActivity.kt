/*
 * Shows one quiz question, opened by id through launch, and submits the option the user chose. The
 * count of remaining chances comes from AnswerHomeViewModel's init config, which is requested when
 * the page opens and again after each answer or unlock. A reply with a non-zero taskType opens
 * GetBeanOpportunityDialog, and both of its actions, the reward video and the direct unlock, end
 * in unlock with the stored task type. An OK result from the online work list also ends in unlock.
 * Every server call goes through request, and its subscriptions are cleared in onDestroy.
 */
package com.obdatix.customer.greenbeanshop.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import ads.reward.RewardVideoManager
import app.bririvio.api.AnswerApi as IAnswerService
import app.http.ApiFactory
import app.http.error.ErrorObserver
import app.tracking.ClickTracker
import app.util.AdSlotIds
import app.util.ToastUtil2
import app.util.TrackEventUtil
import app.util2.getViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.common.util.DBUtil
import com.obdatix.customer.greenbeanshop.R
import com.obdatix.customer.greenbeanshop.entity.resp.AnswerDetail
import com.obdatix.customer.greenbeanshop.entity.resp.SubmitAnswerResult
import com.obdatix.customer.greenbeanshop.vm.AnswerHomeViewModel
import com.obdatix.customer.greenbeanshop.widget.GetBeanOpportunityDialog
import com.obdatix.customer.greenbeanshop.widget.NoAnswerOpportunityDialog
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.lib.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * 答题详情：题目与选项，提交答案；机会用完时引导去青豆商城，或做任务解锁更多机会
 */
@Route(path = "/shop/answer/detail")
class AnswerDetailActivity : BaseActivity() {

    /**
     * If the extra is absent the id is an empty string, which is still sent to the server
     * unchanged.
     */
    private val id by lazy { intent.getStringExtra(EXTRA_ID) ?: "" }

    /**
     * The chances left today come from the quiz's init, as on the home.
     */
    private val configViewModel by lazy {
        getViewModel(this, AnswerHomeViewModel::class.java)
    }

    private val answerService by lazy {
        ApiFactory.create(IAnswerService::class.java)
    }

    private val noOpportunityDialog by lazy { NoAnswerOpportunityDialog(this) }

    private val getBeanDialog by lazy { GetBeanOpportunityDialog(this) }

    /**
     * Created on the first video request, reused for later ones, and destroyed with the activity.
     */
    private var videoManager: RewardVideoManager? = null

    private val disposables = CompositeDisposable()

    /**
     * Null until the detail call returns; onAnswered then falls back to a score of 0.
     */
    private var detail: AnswerDetail? = null

    /**
     * The task the last answer offered for more chances; its unlock names it.
     */
    private var unlockTaskType = 0

    override fun getLayoutId(): Int {
        return R.layout.meldelio_activity_answer_detail_layout
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            ClickTracker.onClick(it)
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            ClickTracker.onClick(it)
            submit()
        }
        configViewModel.initInfo.observe(this, Observer {
            // Shows 0 while the config is null, even though submit treats an unknown count as a
            // chance left.
            findViewById<TextView>(R.id.tv_remain_count).text = "今日剩余答题机会：${it?.remainCount ?: 0}次"
        })
        configViewModel.getInitInfoError.observe(this, AnswerDetailToastObserver)
        // The config request and the detail request start together, and neither waits for the
        // other.
        configViewModel.requestInitConfig()
        request(answerService.getAnswerDetail(hashMapOf("id" to id))) { bindDetail(it) }
        TrackEventUtil.statisticNewEventActionP(AnswerDetailTrackPositionId(), 1, JumpEntity())
    }

    private fun bindDetail(data: AnswerDetail) {
        detail = data
        findViewById<TextView>(R.id.tv_title).text = data.title
        findViewById<TextView>(R.id.tv_content).text = data.content
        findViewById<TextView>(R.id.tv_question).text = data.question
        findViewById<TextView>(R.id.tv_score).text = "答对奖励：${data.score}青豆"
        val options = findViewById<RadioGroup>(R.id.rg_options)
        // Cleared first so that a second bind does not stack option buttons; a null optionList
        // leaves the group empty.
        options.removeAllViews()
        data.optionList?.forEach { option ->
            options.addView(RadioButton(this).apply {
                // Each button needs its own id so the RadioGroup can track which one is checked
                // and submit can find it through checkedRadioButtonId.
                id = View.generateViewId()
                text = option
            })
        }
    }

    /**
     * An answer must be chosen, and a chance left; the server judges the answer.
     */
    private fun submit() {
        val options = findViewById<RadioGroup>(R.id.rg_options)
        // When nothing is checked, checkedRadioButtonId is -1 (View.NO_ID) and the lookup returns
        // null.
        val checked = options.findViewById<RadioButton>(options.checkedRadioButtonId)
        if (checked == null) {
            ToastUtil2.showShortStr("请先选择答案")
            return
        }
        // An unknown count, before the config has loaded, counts as 1, so the answer still goes to
        // the server. Only a loaded count of 0 or less opens the no-chance dialog.
        if ((configViewModel.initInfo.value?.remainCount ?: 1) <= 0) {
            noOpportunityDialog.show()
            return
        }
        TrackEventUtil.statisticNewEventActionC(AnswerDetailTrackPositionId(), 1, JumpEntity())
        // The option's visible text is sent as the answer, not its index in the group.
        request(answerService.submitAnswer(hashMapOf("id" to id, "answer" to checked.text.toString()))) { onAnswered(it) }
    }

    /**
     * With chances left the beans show on the success page; the last chance offers a task for more.
     */
    private fun onAnswered(result: SubmitAnswerResult) {
        if (result.taskType == 0) {
            // The score passed on is the question's reward from the detail, not a figure from the
            // reply.
            AnswerSuccessActivity.launch(this, (detail?.score ?: 0).toString(), id)
            finish()
        } else {
            // Kept for unlock, which may run only later, after the video closes or the online work
            // list returns.
            unlockTaskType = result.taskType
            // Reloaded so that the count on screen follows the server after this answer.
            configViewModel.requestInitConfig()
            getBeanDialog.show(result, { showVideo() }, { unlock() })
        }
    }

    /**
     * The video unlocks once it is closed.
     */
    private fun showVideo() {
        // Reuses the manager from an earlier video, so a second tap does not build another one.
        val manager = videoManager ?: RewardVideoManager(applicationContext, AdSlotIds.REWARD_VIDEO.toString())
        videoManager = manager
        manager.loadAd(1, DBUtil.getUserId(this).toString(), id, object : RewardVideoManager.RewardAdListener {
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                // The ad is shown as soon as it loads, with this activity as its host.
                manager.showAd(this@AnswerDetailActivity)
            }

            override fun onRewardVideoAdClosed() {
                unlock()
            }
        })
    }

    private fun unlock() {
        // Sends the task type from the last answer; it is 0 if no answer has offered a task yet.
        // The reply's data is a message that is toasted as it is, and then the chances are
        // reloaded.
        request(answerService.unlockTask(hashMapOf("taskType" to unlockTaskType.toString()))) {
            ToastUtil2.showShortStr(it)
            configViewModel.requestInitConfig()
        }
    }

    /**
     * A failed call toasts the server's message.
     */
    private fun <T> request(call: Observable<Response<BaseResponse<T>>>, onData: (T) -> Unit) {
        // The call runs on the io scheduler and delivers on the main thread. It is added to
        // disposables so that onDestroy can cancel it.
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ErrorObserver<Response<BaseResponse<T>>>() {
                override fun onNext(t: Response<BaseResponse<T>>) {
                    // Success needs both an HTTP 2xx status and the body's success flag, and a
                    // null data is dropped, so onData never sees null. Otherwise the body's msg is
                    // shown, or the HTTP status message when the body or its msg is null.
                    if (t.isSuccessful && t.body()?.success == true) {
                        t.body()?.data?.let(onData)
                    } else {
                        AnswerDetailToastObserver.onChanged(t.body()?.msg ?: t.message())
                    }
                }

                override fun onError(throwable: Throwable) {
                    // ErrorObserver's own handling runs first; the throwable's message then goes
                    // to the same toast observer.
                    super.onError(throwable)
                    AnswerDetailToastObserver.onChanged(throwable.message)
                }
            }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The online work list ends with OK once its browsing is done.
        if (requestCode == REQUEST_ONLINE_WORK && resultCode == Activity.RESULT_OK) {
            unlock()
        }
    }

    override fun onDestroy() {
        // Cancels calls still in flight so that no callback touches the views of the finished
        // activity.
        disposables.clear()
        videoManager?.destroyAd()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ID = "id"

        /**
         * The request code GetBeanOpportunityDialog opens the online work list with.
         */
        const val REQUEST_ONLINE_WORK = 256

        fun launch(context: Context, id: String) {
            context.startActivity(Intent(context, AnswerDetailActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
            })
        }
    }
}
