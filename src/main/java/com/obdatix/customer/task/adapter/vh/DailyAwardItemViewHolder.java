/*
 * Binds one day cell of a sign-in reward strip from a SignListTodayBean. The constructor looks up
 * the cell's views once. render sets every view it touches on each call, because a recycled holder
 * still carries whatever the previous bean left. render first shows or hides the bag-bonus tip
 * from getBagAmount. It then chooses the title, claimed label, amount text and colour, and the
 * background drawable loaded through Glide, from the bean's type and sign status.
 */
package com.obdatix.customer.task.adapter.vh;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.SignListTodayBean;

import app.util.StringUtil2;
import app.util.ViewUtil;
import com.quanovan.qimageloader.glide.GlideApp;

public class DailyAwardItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView tipsBg;
    public TextView tipsReward;
    public TextView redbagStatus;
    public TextView redbagTitle;
    public ImageView redbagBg;
    public TextView redbagMoneyTip;
    public GradientDrawable dimBackground;
    public GradientDrawable whiteBackground;

    public DailyAwardItemViewHolder(View itemView) {
        super(itemView);
        tipsBg = itemView.findViewById(R.id.tips_bg);
        tipsReward = itemView.findViewById(R.id.tips_reward);
        redbagStatus = itemView.findViewById(R.id.redbag_status);
        redbagTitle = itemView.findViewById(R.id.redbag_title);
        redbagBg = itemView.findViewById(R.id.redbag_bg);
        redbagMoneyTip = itemView.findViewById(R.id.redbag_money_tip);
        // Both drawables are built once per holder from the 5dp dimension resource, passing the
        // same colour as both colour arguments: black with 0x4d alpha (about 30%) here, and opaque
        // white on the next line.
        dimBackground = ViewUtil.setBackGround(0, (int)itemView.getContext().getResources().getDimension(R.dimen.dimen_5dp), Color.parseColor("#4d000000"), Color.parseColor("#4d000000"));
        whiteBackground = ViewUtil.setBackGround(0,(int)itemView.getContext().getResources().getDimension(R.dimen.dimen_5dp),Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"));
    }

    /**
     * Appends 元 to Java's default text for the double, so 12.5 becomes "12.5元" and 3 becomes
     * "3.0元". It then hands that text, the keyword 元 and 11 to StringUtil2.changeKeywordSize.
     */
    private SpannableString formatRewardText(double money) {
        return StringUtil2.changeKeywordSize(money + "元", "元", 11);
    }

    public void render(SignListTodayBean bean){
        // Any positive bag amount shows the tip; for example, 0.5 gives "福袋已+0.5元". Zero or less
        // uses INVISIBLE rather than GONE, so the tip keeps its space and the cell layout does not
        // shift.
        if (bean.getBagAmount() > 0) {
            tipsBg.setVisibility(View.VISIBLE);
            tipsReward.setVisibility(View.VISIBLE);
            tipsReward.setText("福袋已+" + bean.getBagAmount() + "元");
        } else {
            tipsBg.setVisibility(View.INVISIBLE);
            tipsReward.setVisibility(View.INVISIBLE);
        }
        // Only the today cell reads the sign status. The later branches ignore it and always hide
        // the claimed label.
        if (bean.getType() == SignListTodayBean.TYPE_TODAY) {
            redbagTitle.setText("今日");
            redbagMoneyTip.setVisibility(View.VISIBLE);
            // A sign status of 0 is treated as not yet claimed, with a white amount, no label and
            // the unclaimed artwork. Any other value counts as claimed and switches to the red
            // amount and the claimed artwork.
            if (bean.getSignStatus() == 0) {
                redbagStatus.setVisibility(View.GONE);
                redbagMoneyTip.setText(formatRewardText(bean.getAllAmount()));
                redbagMoneyTip.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                GlideApp.with(itemView.getContext())
                        .load(R.drawable.sign_not_receive)
                        .into(redbagBg);
            } else {
                redbagStatus.setVisibility(View.VISIBLE);
                // After a full sign-in the claimed cell shows getCompleteSignAmount with the label
                // 已领完. Otherwise it shows getAllAmount with 已领取.
                if (bean.isFullSignStatus()) {
                    redbagMoneyTip.setText(formatRewardText(bean.getCompleteSignAmount()));
                } else {
                    redbagMoneyTip.setText(formatRewardText(bean.getAllAmount()));
                }
                redbagStatus.setText(bean.isFullSignStatus()?"已领完":"已领取");
                redbagMoneyTip.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.sign_red_tv));
                GlideApp.with(itemView.getContext())
                        .load(R.drawable.sign_receive)
                        .into(redbagBg);
            }
        } else if (bean.getType() == SignListTodayBean.TYPE_NEXT) {
            redbagTitle.setText("明日");
            redbagStatus.setVisibility(View.GONE);
            redbagMoneyTip.setVisibility(View.VISIBLE);
            redbagMoneyTip.setText(formatRewardText(bean.getAllAmount()));
            redbagMoneyTip.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            GlideApp.with(itemView.getContext())
                    .load(R.drawable.sign_next_day)
                    .into(redbagBg);
        } else if (bean.getType() == SignListTodayBean.TYPE_NEXT_UN_KNOW) {
            redbagTitle.setText("明日");
            redbagStatus.setVisibility(View.GONE);
            redbagMoneyTip.setVisibility(View.GONE);
            GlideApp.with(itemView.getContext())
                    .load(R.drawable.sign_next)
                    .into(redbagBg);
        } else if (bean.getType() == SignListTodayBean.TYPE_NEXT_NEXT) {
            redbagTitle.setText("后天");
            redbagStatus.setVisibility(View.GONE);
            redbagMoneyTip.setVisibility(View.GONE);
            GlideApp.with(itemView.getContext())
                    .load(R.drawable.sign_next)
                    .into(redbagBg);
        } else if (bean.getType() == SignListTodayBean.TYPE_UN_KNOW) {
            // This type takes its title from the bean instead of a fixed string. A type matching
            // none of the five constants falls through every branch, so the title, label, amount
            // and image keep what the last bound bean set.
            redbagTitle.setText(bean.getTitle());
            redbagStatus.setVisibility(View.GONE);
            redbagMoneyTip.setVisibility(View.GONE);
            GlideApp.with(itemView.getContext())
                    .load(R.drawable.sign_next)
                    .into(redbagBg);
        }
    }
}
