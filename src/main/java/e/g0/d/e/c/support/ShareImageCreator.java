/*
 * Renders a job's details into an off-screen bitmap for sharing. createBitmap inflates a share
 * layout and fills salary, bonus, address, tags and description from workDetail. It then measures,
 * lays out and draws the view at a fixed 500 by 400 dp size. It returns null when workDetail is
 * null. Context and workDetail can be swapped through setters between calls.
 */
package e.g0.d.e.c.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagMuliteLayout;
import com.obdatix.common.entity.LabelStyle;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.LabelEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 将兼职详情渲染成固定尺寸的分享图片
 */
public final class ShareImageCreator {

    public ShareImageCreator(@NotNull Context context, @Nullable WorkDetailEntity workDetail) {
        super();
        this.context = context;
        this.workDetail = workDetail;
    }

    @NotNull
    public Context context;
    @Nullable
    public WorkDetailEntity workDetail;

    @Nullable
    public final Bitmap createBitmap() {
        // Reads the field once, so the whole render uses one entity.
        WorkDetailEntity it = this.workDetail;
        Bitmap bitmap = null;
        if (it != null) {
            // Inflated with no parent and never attached; its size comes entirely from the exact
            // measure below.
            View view = LayoutInflater.from(this.context).inflate(R.layout.view_normal_work_detail_creator, (ViewGroup) null);

            View ivAddress = view.findViewById(R.id.iv_address);
            // Throws when the layout lacks this id, before any text is set.
            Intrinsics.checkExpressionValueIsNotNull(ivAddress, "view.findViewById(R.id.iv_address)");
            ImageView ivAddressIcon = (ImageView) ivAddress;

            View tvShareMoney = view.findViewById(R.id.tv_share_money);
            Intrinsics.checkExpressionValueIsNotNull(tvShareMoney, "view.findViewById(R.id.tv_share_money)");
            TextView tvSalary = (TextView) tvShareMoney;

            View bonusView = view.findViewById(R.id.tv_bonus);
            Intrinsics.checkExpressionValueIsNotNull(bonusView, "view.findViewById(R.id.tv_bonus)");
            TextView tvBonus = (TextView) bonusView;

            View addressView = view.findViewById(R.id.tv_share_location);
            Intrinsics.checkExpressionValueIsNotNull(addressView, "view.findViewById(R.id.tv_share_location)");
            TextView tvJobAddress = (TextView) addressView;

            View tvShareTabs = view.findViewById(R.id.share_tag_tips_layout);
            Intrinsics.checkExpressionValueIsNotNull(tvShareTabs, "view.findViewById(R.id.share_tag_tips_layout)");
            TagMuliteLayout tvTag = (TagMuliteLayout) tvShareTabs;

            View descTitle = view.findViewById(R.id.tv_share_desc_title);
            Intrinsics.checkExpressionValueIsNotNull(descTitle, "view.findViewById(R.id.tv_share_desc_title)");
            TextView tvJobDescTitle = (TextView) descTitle;

            View tvShareContent = view.findViewById(R.id.tv_share_content);
            Intrinsics.checkExpressionValueIsNotNull(tvShareContent, "view.findViewById(R.id.tv_share_content)");
            TextView tvJobDesc = (TextView) tvShareContent;

            View fl_share_content = view.findViewById(R.id.fl_share_content);
            Intrinsics.checkExpressionValueIsNotNull(fl_share_content, "view.findViewById(R.id.fl_share_content)");
            FrameLayout flShareContent = (FrameLayout) fl_share_content;

            tvSalary.setText(it.getSalary());
            // With no bonus text the bonus view keeps whatever the layout gives it.
            if (!StringUtil2.isEmpty(it.getBonus())) {
                tvBonus.setText(it.getBonus());
            }
            String addressStr;

            //线上兼职，显示兼职类别
            if (it.getJobLineType() == 1) {
                addressStr = "线上兼职·不限工作地点";
                ivAddressIcon.setImageResource(R.drawable.icon_online);
            } else {
                //线下兼职，显示兼职工作地点
                ivAddressIcon.setImageResource(R.drawable.icon_location);
                // Offline address falls back from address detail to building name, and only a null
                // building gives the any-location label; an empty building shows blank.
                if (!StringUtil2.isEmpty(it.getAddressDetail())) {
                    addressStr = it.getAddressDetail();
                } else {
                    String addressBuilding;
                    addressBuilding = it.getAddressBuilding() == null ? "不限工作地点" : it.getAddressBuilding();
                    addressStr = addressBuilding;
                }
            }
            tvJobAddress.setText(addressStr);
            /*兼职标签转换*/
            if (it.getLabelList() != null && ListUtils.isNotEmpty(it.getLabelList().getDescLabels())) {
                // Overrides the styles on the label objects from getDescLabels: no icon and a grey
                // border, text colour and background.
                for (LabelStyle tag : it.getLabelList().getDescLabels()) {
                    tag.icon = "";
                    tag.borderColor = "#EFF2F4";
                    tag.color = "#838D99";
                    tag.background = "#EFF2F4";
                }
                tvTag.setVisibility(View.VISIBLE);
                // The cast requires getDescLabels to return an ArrayList; any other List type
                // throws ClassCastException here.
                tvTag.setTagDatas((ArrayList<LabelStyle>) it.getLabelList().getDescLabels());
            } else {
                tvTag.setVisibility(View.GONE);
            }
            // With no description, its text, title and container are all hidden.
            if (StringUtil2.isEmpty(it.getJobDesc())) {
                tvJobDesc.setVisibility(View.GONE);
                tvJobDescTitle.setVisibility(View.GONE);
                flShareContent.setVisibility(View.GONE);
            } else {
                tvJobDesc.setText(it.getJobDesc());
            }

            // The bitmap size follows dp2px of 500 and 400. At 4 bytes per ARGB_8888 pixel, a 1000
            // x 800 pixel result uses 3,200,000 bytes.
            int width = ScreenUtil2.dp2px(this.context, 500);
            int height = ScreenUtil2.dp2px(this.context, 400);

            // EXACTLY specs force the root to that size whatever its content wants. Without
            // measure and layout, the detached view would draw at zero size.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas cc = new Canvas(bitmap);
            // Drawing into a canvas backed by the bitmap is what makes the bitmap carry the
            // rendered view.
            view.draw(cc);

        }

        return bitmap;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Nullable
    public final WorkDetailEntity getWorkDetail() {
        return this.workDetail;
    }

    public final void setContext(@NotNull Context context) {
        // Kotlin null check on the setter value; it throws before the field changes.
        Intrinsics.checkParameterIsNotNull(context, "<set-?>");
        this.context = context;
    }

    public final void setWorkDetail(@Nullable WorkDetailEntity workDetail) {
        this.workDetail = workDetail;
    }


}
