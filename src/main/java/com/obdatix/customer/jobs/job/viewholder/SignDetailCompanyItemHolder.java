/*
 * Binds the employer section of an application detail screen: job title, salary with an enlarged
 * amount, circular logo, company name and a complaint entry whose label follows the complaint
 * state. The bind stores the bean in detailBean, which onViewClick and refreshComplaintState then
 * read. Taps on company info and complaint are forwarded to a SignDetailCallback. Three trace
 * objects with fixed positions get the part job id on each bind and are registered against the
 * title, complaint and company info views.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.WorkBean;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.CompanyMode;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;

import e.g0.b.f.listener.LoadMoreMarker;
import app.lib.image.ImageLoaderHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SignDetailCompanyItemHolder extends DataEngineMuliteHolder<SignDetailBean> {

    public SignDetailBean detailBean;

    /**
     * All three share the first and second positions; the third position tells them apart: 1 for
     * the title, 2 for the complaint, 3 for the company info.
     */
    public TraceData companyTrace = new TraceData(2033L, 1003L, 1L);//职位标题点击埋点
    public TraceData complaintTrace = new TraceData(2033L, 1003L, 2L);//点击投诉反馈
    public TraceData infoTrace = new TraceData(2033L, 1003L, 3L);//点击商家信息

    /**
     * Business type is set once here; only the business id changes per bind.
     */
    public SignDetailCompanyItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.item_sign_detail_company);
        companyTrace.setBusinessType(1);
        complaintTrace.setBusinessType(1);
        infoTrace.setBusinessType(1);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        if (viewId == R.id.ll_company_info){ //点击商家信息
            // Forwards only when the bean and its part job exist and the part job's id is
            // non-zero, but it passes the detail bean's own part job id.
            if (detailBean != null && detailBean.getPartJob() != null && detailBean.getPartJob().getPartJobId() != 0 && getHolderCallback() != null && getHolderCallback() instanceof SignDetailCallback) {
                ((SignDetailCallback)getHolderCallback()).onItemClick(detailBean.getPartJobId());
            }
        } else if (viewId == R.id.ll_complaint) { //点击投诉
            if (getHolderCallback() != null && getHolderCallback() instanceof SignDetailCallback) {
                ((SignDetailCallback)getHolderCallback()).onComplaintClick(detailBean.getComplaintStatus());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NotNull SignDetailBean signDetailBean, int position) {

        // A null bean or a bean without a part job returns early, so the views keep whatever an
        // earlier bind showed.
        if (signDetailBean == null || signDetailBean.getPartJob() == null) {
            return;
        }

        detailBean = signDetailBean;
        WorkBean partJob = detailBean.getPartJob();
        if (partJob != null){
            setText(R.id.tv_job_title,partJob.getPartJobTitle());
            String salaryText = partJob.getSalary();
            if (salaryText != null) {
                SpannableString spannableString = new SpannableString(salaryText);
                // The span is 18 in density-independent units and covers the text before the first
                // "/". For example, "150元/天" enlarges only "150元"; a salary without a slash is
                // enlarged in full.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                if (salaryText.contains("/")) {
                    spannableString.setSpan(sizeSpan, 0, salaryText.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(sizeSpan, 0, salaryText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                setText(R.id.tv_salary, spannableString);
            } else {
                setText(R.id.tv_salary, "");
            }
            String logo = partJob.getPartJobLogo();
            // A null logo loads Uri.EMPTY, drawn as a circle with a 1-pixel-wide #EEEEEE border.
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage((ImageView)getView(R.id.iv_company_avatar), logo == null ? Uri.EMPTY : Uri.parse(logo),1f, Color.parseColor("#EEEEEE"),0,0);
        }

        CompanyMode company = detailBean.getCompany();
        if (company != null){
            setText(R.id.tv_company_name,company.getCompanyName());
        }
        // This must run after detailBean is set, because it reads the complaint id and status from
        // it.
        refreshComplaintState();

        companyTrace.setBusinessId(detailBean.getPartJobId());
        complaintTrace.setBusinessId(detailBean.getPartJobId());
        infoTrace.setBusinessId(detailBean.getPartJobId());

        registerPartHolderView(R.id.tv_job_title, companyTrace);
        registerPartHolderView(R.id.ll_complaint, complaintTrace);
        registerPartHolderView(R.id.ll_company_info, infoTrace);
        setOnClick(R.id.ll_company_info);
        setOnClick(R.id.ll_complaint);
    }

    private void refreshComplaintState() {
        // Complaint id 0 means no complaint and shows the plain entry with its icon. Otherwise
        // statuses 0, 1 and 2 get "view details" labels with the icon hidden, and any other status
        // falls back to the plain entry.
        if(detailBean.getComplaintId() != 0) {
            switch (detailBean.getComplaintStatus()) {
                case 0:
                    setGone(R.id.ift_complaint_icon,true);
                    setText(R.id.tv_complaint,"已投诉，查看详情");
                    break;
                case 2:
                    setGone(R.id.ift_complaint_icon,true);
                    setText(R.id.tv_complaint,"投诉失败，查看详情");
                    break;
                case 1:
                    setGone(R.id.ift_complaint_icon,true);
                    setText(R.id.tv_complaint,"投诉成立，查看详情");
                    break;
                default:
                    setVisible(R.id.ift_complaint_icon,true);
                    setText(R.id.tv_complaint,"投诉反馈");
                    break;
            }

        }else {
            setVisible(R.id.ift_complaint_icon,true);
            setText(R.id.tv_complaint,"投诉反馈");
        }
    }

    public interface SignDetailCallback extends LoadMoreMarker {
        void onItemClick(long partJobId);
        void onComplaintClick(int complaintStatus);
    }
}
