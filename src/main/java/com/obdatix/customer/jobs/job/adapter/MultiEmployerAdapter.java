/*
 * Renders the part-time jobs of an apply response, each with a title, a line joining address and
 * distance, and an action button. render picks the button's label, enabled state and click action
 * from the job's contactWay. Each branch that sets a click action also fires an exposure event
 * when the row is bound. Each click marks the job as clicked, fires a click event and reports the
 * apply id through ContactPresenter. Click and exposure events use the fixed
 * trackPositionIdEntity, passed to TrackEventUtil.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;

import e.g0.d.e.c.support.QqContactHelper;
import app.countdown.ContactPresenter;
import app.tracking.ClickTracker;
import app.util.AppUtil;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;

public class MultiEmployerAdapter extends RVBaseAdapter<ApplyResponseEntity.PartJobList, MultiEmployerAdapter.MultiEmployerViewHolder> {
    /**
     * Both position ids are prefixed to every event id built by statisticClick and
     * statisticExposure.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1083L, 1003L);

    @NonNull
    @Override
    public MultiEmployerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MultiEmployerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_employer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MultiEmployerViewHolder holder, int position) {
        // The base class binds first, then the row is filled from items.
        super.onBindViewHolder(holder, position);
        holder.render(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is an inner class rather than a static one, so render can call the adapter's statistic
     * and upload methods directly.
     */
    public class MultiEmployerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public Button actionButton;

        public MultiEmployerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            actionButton = itemView.findViewById(R.id.btn);
        }

        public void render(ApplyResponseEntity.PartJobList partJob) {
            if (partJob == null) {
                return;
            }
            // The title is set when non-empty; an empty title clears the text in the view.
            if (!TextUtils.isEmpty(partJob.getTitle())) {
                titleView.setText(partJob.getTitle());
            } else {
                titleView.setText("");
            }
            // Address and distance are joined with a space. Address "A" and distance "1km" give "A
            // 1km"; only a distance gives "1km"; only an address gives "A " with a trailing space.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(partJob.getAddress())) {
                builder.append(partJob.getAddress() + " ");
            }
            if (!TextUtils.isEmpty(partJob.getDistance())) {
                builder.append(partJob.getDistance());
            }
            contentView.setText(builder.toString());
            // The fallback branch disables the button, so a recycled holder has to be re-enabled
            // before its branch is chosen.
            actionButton.setEnabled(true);
            // The branches check contactWay 2, 1, 3, 4 and then 5; each sets a label, a click
            // action and a matching event type.
            if (partJob.getContactWay() == 2) {
                actionButton.setText("复制微信号");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Marks the job as clicked before copying the contact number and calling
                        // the AppUtil launch helper.
                        partJob.isClick = true;
                        TextViewUtils.copyToCutBoard(v.getContext(), partJob.getContactNo());
                        ToastUtil2.showShortStr("微信号复制成功，即将打开微信");
                        AppUtil.launchWeixin(v.getContext());
                        statisticClick(1002L, partJob.getPartJobId());
                        uploadContacted(v.getContext(), partJob.getPartJobApplyId());
                    }
                });
                // The exposure event fires on every bind, so a row scrolled away and back is
                // counted again.
                statisticExposure(1002L, partJob.getPartJobId());
            } else if (partJob.getContactWay() == 1) {
                actionButton.setText("复制QQ号(非QQ群)");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // The contact number comes from QqContactHelper's callback here, not from
                        // partJob.getContactNo(). onContact does the copy, toast and launch, while
                        // onComplete records the click and the upload.
                        QqContactHelper qqContactHelper = new QqContactHelper(v.getContext());
                        qqContactHelper.getQQContact(partJob.getPartJobId(), partJob.getPartJobApplyId(), partJob.getContactWay(), new QqContactHelper.QqContactCallback() {
                            @Override
                            public void onContact(String contactNo) {
                                partJob.isClick = true;
                                TextViewUtils.copyToCutBoard(v.getContext(), contactNo);
                                AppUtil.launchQQ(v.getContext());
                                ToastUtil2.showCustomizeImgToast(v.getContext(), "QQ号复制成功\n正在唤起QQ...", R.drawable.ic_toast_qq);
                            }

                            @Override
                            public void onComplete() {
                                statisticClick(1001L, partJob.getPartJobId());
                                uploadContacted(v.getContext(), partJob.getPartJobApplyId());
                            }
                        });

                    }
                });
                statisticExposure(1001L, partJob.getPartJobId());
            } else if (partJob.getContactWay() == 3) {
                actionButton.setText("复制QQ群号");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        partJob.isClick = true;
                        TextViewUtils.copyToCutBoard(v.getContext(), partJob.getContactNo());
                        ToastUtil2.showShortStr("QQ群号复制成功，即将打开QQ");
                        AppUtil.launchQQ(v.getContext());
                        statisticClick(1004L, partJob.getPartJobId());
                        uploadContacted(v.getContext(), partJob.getPartJobApplyId());
                    }
                });
                statisticExposure(1004L, partJob.getPartJobId());
            } else if (partJob.getContactWay() == 4) {
                actionButton.setText("复制公众号");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        partJob.isClick = true;
                        TextViewUtils.copyToCutBoard(v.getContext(), partJob.getContactNo());
                        ToastUtil2.showShortStr("公众号复制成功，即将打开微信");
                        AppUtil.launchWeixin(v.getContext());
                        statisticClick(1003L, partJob.getPartJobId());
                        uploadContacted(v.getContext(), partJob.getPartJobApplyId());
                    }
                });
                statisticExposure(1003L, partJob.getPartJobId());
            } else if (!partJob.isWhiteCompany() && partJob.getContactWay() == 5) {
                actionButton.setText("拨打电话");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        partJob.isClick = true;
                        AppUtil.launchPhone(v.getContext(), partJob.getContactNo());
                        statisticClick(1005L, partJob.getPartJobId());
                        uploadContacted(v.getContext(), partJob.getPartJobApplyId());
                    }
                });
                statisticExposure(1005L, partJob.getPartJobId());
            } else {
                // This covers any other contactWay, and contactWay 5 for a white company. The job
                // is marked clicked and the button is disabled, with no exposure event.
                partJob.isClick = true;
                actionButton.setEnabled(false);
                actionButton.setText("等待商家联系");
            }
        }
    }

    /**
     * A new ContactPresenter is built for each report, and the apply id is sent as its decimal
     * string.
     */
    public void uploadContacted(Context context, long applyId) {
        new ContactPresenter(context).uploadUserContacted(String.valueOf(applyId));
    }

    // The event id is the text concatenation of both position ids and the type.
    private void statisticClick(long type, int partJobId) {
        // The leading "" makes + build a string instead of adding longs, so ids 12 and 34 with
        // type 1002 give "12341002", not a sum. The fourth argument, 2, is what separates a click
        // from an exposure.
        TrackEventUtil.statisticNewEventAction(partJobId, 1, "" + trackPositionIdEntity.positionFir + trackPositionIdEntity.positionSec + type, 2, "");
    }

    private void statisticExposure(long type, int partJobId) {
        // This matches statisticClick except that the fourth argument is 1.
        TrackEventUtil.statisticNewEventAction(partJobId, 1, "" + trackPositionIdEntity.positionFir + trackPositionIdEntity.positionSec + type, 1, "");
    }

}
