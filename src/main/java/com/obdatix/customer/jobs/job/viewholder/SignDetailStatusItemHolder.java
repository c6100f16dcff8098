/*
 * Draws the status card of a sign-up detail: a heading, a step indicator, a description line that
 * may carry a tappable link, and a list of apply records. The bean's status codes decide which
 * step is selected, which sections show, the margins and the pointer arrow. onBindViewHolder picks
 * one of five layout methods from the evaluation status and the second status. Four of those
 * methods call applyStatusCopy first, which registers the description for tracing and turns the
 * text after its last full-width comma into a link that fires a StatusCallback method. Pixel sizes
 * are computed once per holder from the screen width and density.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.component.NoScrollListView;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;
import com.obdatix.customer.jobs.job.entity.WApplyRecordBean;

import app.common.base.util.ui.DensityUtil;
import app.util.ListUtils;
import app.util.ScreenUtil;
import app.job.adapter.SignProcessAdapter;
import app.tracking.ClickTracker;

import e.g0.b.f.listener.LoadMoreMarker;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SignDetailStatusItemHolder extends DataEngineMuliteHolder<SignDetailBean> {

    /**
     * Actions for applyStatusCopy; the two link actions also choose which TraceData and which
     * callback method a tap uses.
     */
    public static final int ACTION_CONTACT_COMPANY = 1;
    public static final int ACTION_SHOW_RECOMMEND = 2;
    public static final int ACTION_CLEAR_LINK = 3;

    public SignDetailBean signDetail;

    /**
     * Side margin of the step row in the three-step layouts.
     */
    public int collapsedWidth = DensityUtil.dip2px(getContext(), 54.0F); //全部“正在审核、审核通过、兼职中、任务评价”
    public int expandedWidth = DensityUtil.dip2px(getContext(), 100.0F);  //全部“未录用/已取消”
    /**
     * Each arrow offset adds 18dp to its matching margin; at density 3, 54dp + 18dp gives 162 + 54
     * = 216px.
     */
    public int collapsedArrowOffset = collapsedWidth + DensityUtil.dip2px(getContext(), 18.0F);
    public int expandedArrowOffset = expandedWidth + DensityUtil.dip2px(getContext(), 18.0F);
    /**
     * Set in the constructor because it needs the screen width.
     */
    public int halfScreenArrowOffset;
    public int arrowOffsetCollapsed;//居右
    public int arrowOffsetExpanded;//居右

    public TraceData contactTrace;
    public TraceData recommendTrace;

    public SignDetailStatusItemHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.item_sign_detail_status);

        // Example for a screen 1080px wide at density 3: 1080/2 − 18 = 522px, 1080 − 162 − 90 =
        // 828px for the collapsed offset and 1080 − 300 − 90 = 690px for the expanded one.
        halfScreenArrowOffset = ScreenUtil.getScreenWidth(context) / 2 - DensityUtil.dip2px(getContext(), 6.0F);
        arrowOffsetCollapsed = ScreenUtil.getScreenWidth(context) - collapsedWidth - DensityUtil.dip2px(getContext(), 30.0F);
        arrowOffsetExpanded = ScreenUtil.getScreenWidth(context) - expandedWidth - DensityUtil.dip2px(getContext(), 30.0F);

        // The two trace records share their first two values and differ only in the third; each
        // gets the job id when its link action is applied.
        contactTrace = new TraceData(2033L, 1004L, 1L);
        contactTrace.setBusinessType(1);
        recommendTrace = new TraceData(2033L, 1004L, 2L);
        recommendTrace.setBusinessType(1);
    }

    //显示兼职中布局
    private void showInProgressLayout() {
        // Selects the first step only and shows all three steps with the second connector line.
        // Unlike the other layout methods it sets no description, so the caller must run
        // applyStatusCopy first.
        setSelect(R.id.ift_sign_in_progress, true);
        setSelect(R.id.tv_sign_in_progress, true);
        setSelect(R.id.ift_sign_admitted, false);
        setSelect(R.id.tv_sign_admitted, false);
        setSelect(R.id.ift_sign_evaluate, false);
        setSelect(R.id.tv_sign_evaluate, false);

        setGone(R.id.ll_sign_canceled, true);
        setGone(R.id.ll_not_admitted, true);

        setVisible(R.id.ll_admitted, true);
        setVisible(R.id.ll_sign_evaluate, true);
        setVisible(R.id.view_second_line, true);
        // Margins are written into the views' existing layout params objects, and the arrow uses
        // collapsedArrowOffset.
        ViewGroup.MarginLayoutParams StatusLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.ll_status).getLayoutParams();
        ViewGroup.MarginLayoutParams upArrowLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.iv_up_arrow).getLayoutParams();
        StatusLayoutParams.leftMargin = collapsedWidth;
        StatusLayoutParams.rightMargin = collapsedWidth;
        upArrowLayoutParams.leftMargin = collapsedArrowOffset;
    }

    //显示审核通过的布局
    private void showAdmittedLayout() {
        // The admitted state links the description to contacting the company.
        applyStatusCopy(ACTION_CONTACT_COMPANY);
        setSelect(R.id.ift_sign_in_progress, false);
        setSelect(R.id.tv_sign_in_progress, false);
        setSelect(R.id.ift_sign_admitted, true);
        setSelect(R.id.tv_sign_admitted, true);
        setSelect(R.id.ift_sign_evaluate, false);
        setSelect(R.id.tv_sign_evaluate, false);

        setGone(R.id.ll_sign_canceled, true);
        setGone(R.id.ll_not_admitted, true);

        setVisible(R.id.ll_admitted, true);
        setVisible(R.id.ll_sign_evaluate, true);
        setVisible(R.id.view_second_line, true);

        ViewGroup.MarginLayoutParams StatusLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.ll_status).getLayoutParams();
        ViewGroup.MarginLayoutParams upArrowLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.iv_up_arrow).getLayoutParams();
        StatusLayoutParams.leftMargin = collapsedWidth;
        StatusLayoutParams.rightMargin = collapsedWidth;
        // The arrow sits at half the screen width minus 6dp.
        upArrowLayoutParams.leftMargin = halfScreenArrowOffset;

    }

    //显示待评价布局
    private void showEvaluateLayout() {
        // The evaluate state and both unsuccessful states link the description to recommended
        // jobs.
        applyStatusCopy(ACTION_SHOW_RECOMMEND);

        setSelect(R.id.ift_sign_in_progress, false);
        setSelect(R.id.tv_sign_in_progress, false);
        setSelect(R.id.ift_sign_admitted, false);
        setSelect(R.id.tv_sign_admitted, false);
        setSelect(R.id.ift_sign_evaluate, true);
        setSelect(R.id.tv_sign_evaluate, true);

        setGone(R.id.ll_sign_canceled, true);
        setGone(R.id.ll_not_admitted, true);

        setVisible(R.id.ll_admitted, true);
        setVisible(R.id.ll_sign_evaluate, true);
        setVisible(R.id.view_second_line, true);

        ViewGroup.MarginLayoutParams StatusLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.ll_status).getLayoutParams();
        ViewGroup.MarginLayoutParams upArrowLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.iv_up_arrow).getLayoutParams();
        StatusLayoutParams.leftMargin = collapsedWidth;
        StatusLayoutParams.rightMargin = collapsedWidth;
        // The arrow uses the right-anchored collapsed offset.
        upArrowLayoutParams.leftMargin = arrowOffsetCollapsed;

    }

    //未录用布局
    private void showNotAdmittedLayout() {
        applyStatusCopy(ACTION_SHOW_RECOMMEND);

        // Only the first step's selection is cleared; the admitted and evaluate steps are hidden
        // below, so their selection state is not seen.
        setSelect(R.id.ift_sign_in_progress, false);
        setSelect(R.id.tv_sign_in_progress, false);

        setGone(R.id.ll_admitted, true);
        setGone(R.id.ll_sign_evaluate, true);
        setGone(R.id.ll_sign_canceled, true);
        setGone(R.id.view_second_line, true);

        setVisible(R.id.ll_not_admitted, true);

        ViewGroup.MarginLayoutParams StatusLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.ll_status).getLayoutParams();
        ViewGroup.MarginLayoutParams upArrowLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.iv_up_arrow).getLayoutParams();
        // Wider 100dp margins and the expanded arrow offset, the same values that
        // showCanceledLayout uses.
        StatusLayoutParams.leftMargin = expandedWidth;
        StatusLayoutParams.rightMargin = expandedWidth;
        upArrowLayoutParams.leftMargin = arrowOffsetExpanded;
    }

    //取消报名布局
    private void showCanceledLayout() {
        applyStatusCopy(ACTION_SHOW_RECOMMEND);

        setSelect(R.id.ift_sign_in_progress, false);
        setSelect(R.id.tv_sign_in_progress, false);

        setGone(R.id.ll_admitted, true);
        setGone(R.id.ll_sign_evaluate, true);
        setGone(R.id.ll_not_admitted, true);
        setGone(R.id.view_second_line, true);

        // Differs from the not-admitted layout only in which result block is visible.
        setVisible(R.id.ll_sign_canceled, true);

        ViewGroup.MarginLayoutParams StatusLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.ll_status).getLayoutParams();
        ViewGroup.MarginLayoutParams upArrowLayoutParams = (ViewGroup.MarginLayoutParams) getView(R.id.iv_up_arrow).getLayoutParams();
        StatusLayoutParams.leftMargin = expandedWidth;
        StatusLayoutParams.rightMargin = expandedWidth;
        upArrowLayoutParams.leftMargin = arrowOffsetExpanded;
    }

    /**
     * 根据action选择要绑定的事件：
     * ACTION_CONTACT_COMPANY 联系企业；
     * ACTION_SHOW_RECOMMEND 看看其他兼职；
     * ACTION_CLEAR_LINK 清除链接
     */
    private void applyStatusCopy(int action) {
        // Clearing unregisters the description from tracing and shows the plain status text with
        // no arrow glyph and no link; signDetail must already be set.
        if (action == ACTION_CLEAR_LINK) {
            removePartHolderView(R.id.tv_copywriting);
            setText(R.id.tv_copywriting, signDetail.getStatusDesc());
            return;
        }

        if (action == ACTION_CONTACT_COMPANY) {
            contactTrace.setBusinessId(signDetail.getPartJobId());
            registerPartHolderView(R.id.tv_copywriting,contactTrace);
        } else if (action == ACTION_SHOW_RECOMMEND) {
            recommendTrace.setBusinessId(signDetail.getPartJobId());
            registerPartHolderView(R.id.tv_copywriting,recommendTrace);
        }

        // The arrow glyph string goes after the status text, so when a link is built it ends with
        // the glyph.
        String copyText = signDetail.getStatusDesc() + getContext().getString(R.string.if_right_arrow);
        SpannableString sp = new SpannableString(copyText);
        // Only text with a full-width comma gets a link; other text shows with its arrow but no
        // colour or click. For "AB，CD" plus a one-character glyph, lastIndexOf gives 2, so indices
        // 3 up to 6 ("CD" and the glyph) are coloured and clickable.
        if (copyText.contains("，")) {
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.c_00ca88)), copyText.lastIndexOf("，") + 1, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The tap goes to ClickTracker before the callback check, so it is reported
                    // even when no StatusCallback is set.
                    ClickTracker.onClick(widget);
                    if (getHolderCallback() != null && getHolderCallback() instanceof StatusCallback) {
                        // action is the captured method argument, so each span keeps the action it
                        // was built for.
                        switch (action) {
                            case ACTION_CONTACT_COMPANY:
                                TraceDataUtil.Companion.traceClickEvent(contactTrace);

                                ((StatusCallback) getHolderCallback()).onContactCompanyClick();
                                break;
                            case ACTION_SHOW_RECOMMEND:
                                TraceDataUtil.Companion.traceClickEvent(recommendTrace);
                                ((StatusCallback) getHolderCallback()).onShowRecommendJobClick();
                                break;
                            default:
                                break;
                        }

                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Overrides without calling super, so the default link colour and underline
                    // are not applied; the ForegroundColorSpan above gives the colour.
                    ds.setUnderlineText(false);
                }
            }, copyText.lastIndexOf("，") + 1, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((IconFontTextView) getView(R.id.tv_copywriting)).setMovementMethod(LinkMovementMethod.getInstance());
            ((IconFontTextView) getView(R.id.tv_copywriting)).setHighlightColor(Color.TRANSPARENT);
        }
        // The movement method set above lets the ClickableSpan receive taps, and the transparent
        // highlight hides the press background.
        setText(R.id.tv_copywriting, sp);
    }

    @Override
    public void onBindViewHolder(@NotNull SignDetailBean data, int position) {
        // A bean without a partJob is skipped entirely, and the card stays as it was last bound.
        if (data == null || data.getPartJob() == null) return;
        signDetail = data;
        setText(R.id.tv_status_head, signDetail.getStatusExplain());
        int evaluateStatus = signDetail.getEvaluationStatus();
        int status = signDetail.getSecondStatus();

        // Evaluation codes 20 and 40 take precedence over the second status.
        if (evaluateStatus == 20 || evaluateStatus == 40) {
            showEvaluateLayout();
        } else {
            // Codes 5, 6, 10, 15 and 20 use the not-admitted layout; 7 and 8 the canceled one; 25
            // and 30/40 the in-progress layout with plain or contact-link copy; 50, 51, 99 and 100
            // the admitted one. Any other code changes nothing, so the views keep their previous
            // state.
            switch (status) {
                case 5:
                case 6:
                    showNotAdmittedLayout();
                    break;
                case 7:
                case 8:
                    showCanceledLayout();
                    break;
                case 10:
                case 15:
                case 20:
                    showNotAdmittedLayout();
                    break;
                case 25:
                    // Runs before the layout method because the in-progress layout sets no copy of
                    // its own.
                    applyStatusCopy(ACTION_CLEAR_LINK);
                    showInProgressLayout();
                    break;
                case 30:
                case 40:
                    applyStatusCopy(ACTION_CONTACT_COMPANY);
                    showInProgressLayout();
                    break;
                case 50:
                case 51:
                case 99:
                case 100:
                    showAdmittedLayout();
                    break;
                default:
                    break;
            }
        }


        // Only a non-empty record list replaces the list adapter; otherwise the earlier adapter,
        // if there is one, stays in place.
        if (!ListUtils.isEmpty(signDetail.getApplyRecords())) {
            ArrayList<WApplyRecordBean> applyRecords = signDetail.getApplyRecords();

            ((NoScrollListView) getView(R.id.nsl_progress)).setAdapter(new SignProcessAdapter(getContext(), applyRecords));
        }
    }

    /**
     * Implemented by the host's holder callback; each method is called from the matching
     * description link.
     */
    public interface StatusCallback extends LoadMoreMarker {
        void onContactCompanyClick();

        void onShowRecommendJobClick();
    }


}
