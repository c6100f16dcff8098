/*
 * Shows the thank-you screen after a task is submitted, with reward text taken from the intent,
 * and loads one promotion banner that jumps elsewhere when tapped. initView reads the reward
 * string, builds the message and then calls loadPromotion. A successful response replaces
 * jumpEntity, which both tracking methods send, and sets up the banner's click. Page-show events
 * go out when the promotion arrives and on every resume.
 */
package com.obdatix.customer.task.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.R;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.TrackEventUtil;
import app.task.api.TaskApplyApi;
import app.http.error.HttpObserver;
import app.http.ApiFactory;
import app.tracking.ClickTracker;
import app.lib.image.ImageLoaderHolder;
import router.util.JumpUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/smallTask/private_task_success")
public class TaskAnswerSuccessActivity extends BaseBackActivity {
    public TextView contentView;
    public ImageView advanceImage;
    public TaskApplyApi promotionApi;
    /**
     * Holds null if the intent lacks the KEY_PRICE_TAH extra; TextUtils.isEmpty treats null and
     * empty alike.
     */
    public String priceTah = "";
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1154L, 1001L);
    /**
     * Starts as an empty entity so tracking has one to send before the promotion loads; it is
     * replaced only by a non-null response body.
     */
    public JumpEntity jumpEntity = new JumpEntity();

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_success;
    }

    @Override
    public void initView() {
        if (getIntent()!=null)priceTah =getIntent().getStringExtra("KEY_PRICE_TAH");
        promotionApi = ApiFactory.create(TaskApplyApi.class);
        setTitle("提交成功");
        contentView = findViewById(R.id.content);
        advanceImage = findViewById(R.id.advance);
        // Builds 感谢参与， followed by the reward and " 已发放！", or only " 已发放！" when there is no reward
        // text.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("感谢参与，");
        if (!TextUtils.isEmpty(priceTah)) {
            SpannableString span = new SpannableString(priceTah+" 已发放！");
            // Colours only the reward, from 0 to its length within this new span; for example,
            // "5元" colours two characters and leaves " 已发放！" in the default colour.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8000")), 0, priceTah.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanBuilder.append(span);
        } else spanBuilder.append(" 已发放！");
        contentView.setText(spanBuilder);
        loadPromotion();
    }

    private void loadPromotion(){
        // The request sends no parameters.
        Map<String, String> params = new HashMap<>();
        // Errors pass through ErrorHandlingSubscriber, and the subscription is bound to this
        // activity's lifecycle.
        promotionApi.getPromotion(params).compose(new ErrorHandlingSubscriber<>(this)).compose(bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<JumpEntity>>(this) {
                    @Override
                    public void onNext(BaseResponse<JumpEntity> response) {
                        // A failed or empty response leaves the banner without an image or click
                        // handler and sends no page-show event.
                        if (response.getSuccess()&&response.getData()!= null) {
                            jumpEntity = response.getData();
                            ImageLoaderHolder.getLoader().displayImage(advanceImage,response.getData().image);
                            advanceImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickTracker.onClick(v);
                                    // Jumps using the response data itself, cast to the router's
                                    // base jump type.
                                    JumpUtil.jump(v.getContext(),(BaseJumpEntity) response.getData());
                                    trackAdvanceClick();
                                }
                            });
                            trackPageShow();
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void trackAdvanceClick(){
        TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, 1L, jumpEntity);
    }

    private void trackPageShow(){
        TrackEventUtil.statisticNewEventActionP(trackPositionIdEntity, 1L, jumpEntity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // jumpEntity is never null in this class, so every resume sends a page-show event, using
        // the empty entity until the promotion loads.
        if (jumpEntity!=null){
            trackPageShow();
        }
    }
}
