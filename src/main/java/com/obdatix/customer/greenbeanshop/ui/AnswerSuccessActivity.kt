/*
 * Shows the screen after a quiz answer succeeds: a header with the earned amount and a promotion
 * banner, above a list of recommended items that can carry a native express ad. initView copies
 * the intent extras into the view model, builds the list and registers the LiveData observers,
 * then calls reqData and promotion. The observers then fill the banner and the list, start a video
 * ad, or open the double reward popup. When a GalnoLiaEntity result has incentive set, showAd
 * loads a full-screen or reward video ad, chosen by a switch, and shows it 800 ms later.
 * Completing the full-screen video, or closing the reward video, calls payVideoReward, and
 * onDestroy releases the pending show and both loaders.
 */
package com.obdatix.customer.greenbeanshop.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.obdatix.common.entity.GalnoLiaEntity
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.customer.greenbeanshop.R
import com.obdatix.customer.greenbeanshop.adapter.AnswerSuccessAdapter
import com.obdatix.customer.greenbeanshop.viewholder.RecommendWorkHolder
import com.obdatix.customer.greenbeanshop.vm.AnswerSuccessViewModel
import com.obdatix.lib.base.BaseActivity
import imageloader.ImageLoadCallback
import app.lib.image.ImageLoaderHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.tracking.ClickTracker
import app.util.AdSlotIds
import app.util.ImmersiveUtil
import app.util.SwitchChecker
import app.util.SwitchConfig
import app.util.ToastUtil2
import app.util.TrackEventUtil
import app.util2.dp2px
import app.util2.getViewModel
import ads.reward.AdSdkManager
import ads.reward.FullScreenVideoAdLoader
import ads.reward.NativeExpressAdLoader
import ads.reward.RewardVideoManager
import kotlinx.android.synthetic.main.beanshop_activity_answer_success_layout.*
import router.navigation.NavigationBuilderImpl
import router.util.JumpUtil
import router.util.Logger
import task.popup.DoubleRewardPopup
import java.util.concurrent.TimeUnit

@Route(path = "/shop/answer/success")
class AnswerSuccessActivity:BaseActivity() {
    private val viewModel by lazy {
        getViewModel(this, AnswerSuccessViewModel::class.java)
    }
    /**
     * Inflated with a null parent because it is added to the adapter as a header in
     * initHeaderView; its children are looked up by id each time they are needed.
     */
    private val headerView by lazy {
        LayoutInflater.from(this).inflate(R.layout.meldelio_header_answer_success_layout, null)
    }
    /**
     * Anchored to content_ll, so it must not be created before the layout is in place; initView
     * first touches it when it sets the close listener.
     */
    private val mTaskDoubleRewardPopup: DoubleRewardPopup by lazy {
        DoubleRewardPopup(this, content_ll, TrackPositionIdEntity(1411L, 1004L))
    }

    private val adapter: AnswerSuccessAdapter by lazy {
        AnswerSuccessAdapter(this, RecommendWorkHolder::class.java, this, AdSlotIds.NATIVE_EXPRESS.toString())
    }

    /**
     * Handed to viewModel.reqData; the recommend-list observer later reads
     * viewModel.mTTNativeExpressAd and passes it to the adapter.
     */
    private val mTTNativeExpressManager: NativeExpressAdLoader by lazy {
        NativeExpressAdLoader(AdSdkManager.get().createAdNative(this), AdSlotIds.NATIVE_EXPRESS.toString())
    }
    private val mFullAdManager: FullScreenVideoAdLoader by lazy {
        FullScreenVideoAdLoader(applicationContext, AdSlotIds.FULL_SCREEN_VIDEO.toString())
    }

    private val mEXADManager: RewardVideoManager by lazy {
        RewardVideoManager(applicationContext, AdSlotIds.REWARD_VIDEO.toString())
    }

    /**
     * Set by the promotion observer; until then a banner click does nothing.
     */
    private var jumpEntity: JumpEntity? = null
    /**
     * Holds the delayed show subscription so onDestroy can cancel it before the timer fires on a
     * destroyed activity.
     */
    private val adShowDisposables = CompositeDisposable()
    override fun getLayoutId(): Int {
        return R.layout.meldelio_activity_answer_success_layout
    }


    /**
     * The reward is requested when the video is closed, not from a completion callback;
     * onRewardVideoAdLoad does nothing, so the ad is shown only by the timer in showAd.
     */
    private fun initExAd(entity:GalnoLiaEntity){
        mEXADManager?.loadAd(1, entity.video.uid.toString(), entity.video.mediaExtra, object :
            RewardVideoManager.RewardAdListener {

            override fun onRewardVideoAdClosed() {
                viewModel.payVideoReward(entity.video,this@AnswerSuccessActivity)

            }
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {

            }
        })
    }

    /**
     * Skipping only shows a toast, completion pays the reward, and the load result is ignored; the
     * show again comes from the timer in showAd.
     */
    private fun initFullAd(entity:GalnoLiaEntity){
        mFullAdManager?.loadAd(1)
        mFullAdManager?.setVideoListener(object : FullScreenVideoAdLoader.VideoAdListener {
            override fun onVideoSkipped() {
                ToastUtil2.showShortStr("未看完整视频, 没有奖励哦~")
            }
            override fun onVideoCompleted() {
                viewModel.payVideoReward(entity.video,this@AnswerSuccessActivity)
            }

            override fun onVideoLoadEnd(isSuccess: Boolean) {

            }
        })
    }

    /**
     * Uses the same switch as initView's mBussinessId, so the tracked slot id matches the ad type.
     * For example, with the switch on, initFullAd runs now and mFullAdManager.showAd runs 800 ms
     * later on the main thread.
     */
    fun showAd(entity:GalnoLiaEntity){
        val isFull = SwitchConfig.isAnswerDoubleForFull(this)
        if (isFull){
            initFullAd(entity)
        } else {
            initExAd(entity)
        }
        // Showing is timed from the load call, not from a load callback; the result is observed on
        // the main thread, where the show call runs.
        adShowDisposables.add(Observable.just("adShow")
            .delay(800, TimeUnit.MILLISECONDS) // 延迟
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { // 响应
                Logger.i("------>","看视频")
                if(isFull){
                    mFullAdManager?.showAd(this)
                }else{
                    mEXADManager?.showAd(this)
                }
            })
    }


    /**
     * With the extra "5", the header text becomes "+5" followed by the unit text.
     */
    private fun initHeaderView() {
        val txt = intent.getStringExtra(EXTRA_GET_BEAN)
        headerView.findViewById<TextView>(R.id.tv_bean).text = "+$txt" + "青豆"
        // Converted once and shared by the item offsets and the divider position, so the line
        // always sits at the lower edge of the bottom spacing.
        val top = dp2px(this, 19F)
        val bottom = dp2px(this, 16F)
        adapter.addHeaderView(headerView, 1)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val paint=Paint()
        paint.color=Color.parseColor("#E5E5E5")
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // The header at position 0 gets no spacing or divider
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.set(0, top, 0, bottom)
                }
            }

            // A child whose bottom is at 300 px, with bottom equal to 48 px, gets its divider
            // drawn at y = 348 across the child's full width.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                for (index in 0 until parent.childCount) {
                    val child = parent.getChildAt(index)
                    if (parent.getChildAdapterPosition(child) > 0) {
                        val lineY = (child.bottom + bottom).toFloat()
                        c.drawLine(child.left.toFloat(), lineY, child.right.toFloat(), lineY, paint)
                    }
                }
            }
        })
        // Attached only after the header and the decoration are in place.
        recyclerView.adapter = adapter
        headerView.findViewById<ImageView>(R.id.iv_promotion).setOnClickListener {
            ClickTracker.onClick(it)
            jumpEntity?.let { entity -> JumpUtil.jump(this, entity) }
        }
        // Finishes this screen after opening the answer home, so pressing back does not return
        // here.
        headerView.findViewById<TextView>(R.id.btn_answer).setOnClickListener {
            ClickTracker.onClick(it)
            AnswerHomeActivity.launch(this)
            finish()
        }
    }

    override fun initView() {
        viewModel.applyId = intent.getStringExtra(EXTRA_APPLY_ID)
        // onResume converts this with toLong for tracking, so it must hold the numeric string of
        // the chosen slot.
        viewModel.mBussinessId = if (SwitchConfig.isAnswerDoubleForFull(this)) AdSlotIds.FULL_SCREEN_VIDEO.toString() else AdSlotIds.REWARD_VIDEO.toString()
        ImmersiveUtil.setImmersedMode(this, true)
        toolbar.setPadding(0, ImmersiveUtil.getStatusBarHeight(this), 0, 0)
        iv_back.setOnClickListener {
            ClickTracker.onClick(it)
            onBackPressed()
        }
        initHeaderView()


        // The isFinishing and isDestroyed checks drop results that arrive after the screen closes.
        // The ad container, the marquee GIF and the label become visible only after the banner
        // image loads; an empty image hides the container.
        viewModel.promotionResult.observe(this, Observer {
            if (it != null && !isFinishing && !isDestroyed) {
                jumpEntity = it
                if (!it.image.isNullOrEmpty()) {
                    val imageLoader = ImageLoaderHolder.getLoader()
                    imageLoader.displayImage(headerView.findViewById(R.id.iv_promotion), it.image, object : ImageLoadCallback() {
                        override fun onResourceReady(bitmap: Bitmap?) {
                            headerView.findViewById<ConstraintLayout>(R.id.cl_ad)?.visibility = View.VISIBLE
                            Glide.with(this@AnswerSuccessActivity).asGif().load(R.drawable.meldelio_bg_border_marquee).into(headerView.findViewById<ImageView>(R.id.view_marquee))
                            headerView.findViewById<ImageView>(R.id.view_marquee)?.visibility = View.VISIBLE
                            headerView.findViewById<TextView>(R.id.tv_ad)?.visibility = View.VISIBLE
                        }
                    })
                } else {
                    headerView.findViewById<ConstraintLayout>(R.id.cl_ad)?.visibility = View.GONE
                }
            }
        })
        // Appends the items to the adapter's data and passes the ad together with the size of the
        // list just delivered; the recommend title appears only for a non-empty list.
        viewModel.recommendList.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                adapter.getDatas().addAll(it)
                if(viewModel.mTTNativeExpressAd!=null){
                    adapter.setADEntity(viewModel.mTTNativeExpressAd, viewModel.recommendList.value?.size)
                }
                headerView.findViewById<TextView>(R.id.tv_recommend).visibility = View.VISIBLE
            }
        })

        // Only an entity with incentive set starts the video ad flow.
        viewModel.queryGalnoLiaResult.observe(this, Observer {
            if (it != null && it.incentive) {
                showAd(it)
            }
        })
        // The popup opens only when popup is true and the activity is still alive.
        viewModel.doubleRewardEntityResult.observe(this, androidx.lifecycle.Observer {
            if (it?.popup == true && !isDestroyed && !isFinishing) {
                mTaskDoubleRewardPopup?.bindView(it)
                mTaskDoubleRewardPopup.show(20)
            }
        })
        // Closing the popup opens the answer home by route path; unlike btn_answer, this does not
        // finish the current screen.
        mTaskDoubleRewardPopup.setDialogListener(object : DoubleRewardPopup.CloseListener {
            override fun onClose() {
                NavigationBuilderImpl.newInstance("/shop/answer/home").navigation(this@AnswerSuccessActivity)
            }
        })
        // Requests start only after every observer is registered.
        viewModel.reqData(mTTNativeExpressManager,this)
        viewModel.promotion()
    }

    /**
     * The delayed show is disposed first so it cannot call a loader that is about to be destroyed;
     * the video listener is cleared before the loader itself is destroyed.
     */
    override fun onDestroy() {
        adShowDisposables.dispose()
        viewModel.onDestroy()
        mFullAdManager.setVideoListener(null)
        mFullAdManager.onDestroy()
        mEXADManager.destroyAd()
        super.onDestroy()
    }

    /**
     * Sends an ad exposure event on every resume unless the switch hides the double reward, using
     * the slot id set in initView.
     */
    override fun onResume() {
        super.onResume()
        adapter.onPageResume()
        if(!SwitchChecker.isHiddenAnswer2020Double(this)){
            TrackEventUtil.statisticADEventActionP(viewModel.mTrack, 1L, viewModel.mBussinessId.toLong())
        }
    }


    companion object {
        const val EXTRA_GET_BEAN = "get_bean"
        const val EXTRA_APPLY_ID = "applyId"
        const val DEFAULT_SCORE = "0"

        /**
         * score is shown in the header as the earned amount; applyId is passed to the view model
         * in initView.
         */
        fun launch(context: Context, score: String, applyId: String) {
            context.startActivity(Intent(context, AnswerSuccessActivity::class.java).apply {
                putExtra(EXTRA_GET_BEAN, score)
                putExtra(EXTRA_APPLY_ID, applyId)
            })
        }
    }

}
