/*
 * Shows the applicant's remark on a sign-up detail screen, or a placeholder when the remark is
 * empty, and passes taps on the remark row to the holder callback. Binding stores the bean, fills
 * the text, registers the row for tracing with the job id, aligns the arrow icon by line count and
 * turns on the click. onViewClick later reads the stored bean, so a bind must run before a tap is
 * handled.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;

import app.util.StringUtil2;

import e.g0.b.f.listener.LoadMoreMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SignDetailLeaveMessageItemHolder extends DataEngineMuliteHolder<SignDetailBean> {
    /**
     * Kept from the last bind so onViewClick can read the remark; null until onBindViewHolder has
     * run.
     */
    public SignDetailBean signDetail;

    public SignDetailLeaveMessageItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.item_sign_detail_leave_message);
        // One TraceData is reused for every bind; only its business id changes per bean.
        traceData = new TraceData(2033L, 1005L, 1L);
        traceData.setBusinessType(1);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);

        // Only a callback that implements LeaveMessageCallback gets the tap; any other callback
        // type is ignored after the base handling.
        if (id == R.id.fl_to_leave_message && getHolderCallback() != null && getHolderCallback() instanceof LeaveMessageCallback) {
            // The callback always gets a non-null string: the remark, or "" when the remark is
            // empty.
            if (!StringUtil2.isEmpty(signDetail.getUserRemark())) {
                ((LeaveMessageCallback) getHolderCallback()).onMessageClick(signDetail.getUserRemark());
            } else {
                ((LeaveMessageCallback) getHolderCallback()).onMessageClick("");
            }
        }
    }

    public TraceData traceData;

    @Override
    public void onBindViewHolder(@NotNull SignDetailBean data, int position) {
        if (data == null) return;
        signDetail = data;

        if (!StringUtil2.isEmpty(signDetail.getUserRemark())) {
            setText(R.id.tv_message, signDetail.getUserRemark());
        } else {
            // Placeholder text for an empty remark; a tap still passes "" rather than this text.
            setText(R.id.tv_message, "未填写");
        }
        traceData.setBusinessId(signDetail.getPartJobId());
        registerPartHolderView(R.id.fl_to_leave_message,traceData);
        TextView tvMessage = (TextView) getView(R.id.tv_message);
        IconFontTextView iftGo = (IconFontTextView) getView(R.id.ift_flag);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iftGo.getLayoutParams();
        // A single line centres the arrow icon vertically; any other count, including 0 before the
        // text is laid out, pins the icon to the top.
        if (tvMessage.getLineCount() == 1) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            layoutParams.gravity = Gravity.TOP;
        }
        iftGo.setLayoutParams(layoutParams);
        setOnClick(R.id.fl_to_leave_message);
    }

    /**
     * Implemented by the host's holder callback to receive the tap on the remark row.
     */
    public interface LeaveMessageCallback extends LoadMoreMarker {
        void onMessageClick(String message);
    }
}
