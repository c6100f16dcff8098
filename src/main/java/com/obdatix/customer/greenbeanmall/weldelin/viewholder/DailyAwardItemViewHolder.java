/*
 * Binds one day's sign-in reward entry onto a red-bag card made of a reward tip, a title, an
 * amount, a status label and a background image. The constructor looks up the views once, and
 * render does all the binding. render first sets the tip from the bag amount, then branches on the
 * bean's type constant to pick the title text, the background drawable and which of price and
 * status are visible. Because the holder is recycled, any view that a branch leaves alone keeps
 * whatever an earlier bind set on it.
 */
package com.obdatix.customer.greenbeanmall.weldelin.viewholder;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignListTodayBean;

import app.util.StringUtil2;

public class DailyAwardItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView tipsBg;
    public ImageView redbagBg;
    public TextView tipsReward;
    public TextView redbagPrice;
    public TextView redbagStatus;
    public TextView redbagTitle;

    public DailyAwardItemViewHolder(View itemView) {
        super(itemView);
        tipsBg = itemView.findViewById(R.id.tips_bg);
        redbagBg = itemView.findViewById(R.id.redbag_bg);
        tipsReward = itemView.findViewById(R.id.tips_reward);
        redbagPrice = itemView.findViewById(R.id.redbag_price);
        redbagStatus = itemView.findViewById(R.id.redbag_status);
        redbagTitle = itemView.findViewById(R.id.redbag_title);
    }

    /**
     * Appends the yuan unit to the amount and passes that unit as the keyword with size 11. For
     * example, 2.5 becomes "2.5元" with "元" resized; a whole value such as 2.0 keeps its ".0"
     * because plain double concatenation is used.
     */
    private SpannableString formatAmount( double amount ) {
        return StringUtil2.changeKeywordSize( amount + "元", "元", 11 );
    }

    public void render(SignListTodayBean signListToday) {
        // Only a positive bag amount shows the tip. Zero or a negative amount hides it with
        // INVISIBLE, which keeps its layout space, unlike GONE.
        if(signListToday.getBagAmount() > 0){
            tipsBg.setVisibility(View.VISIBLE);
            tipsReward.setVisibility(View.VISIBLE);
            tipsReward.setText("福袋已+" + signListToday.getBagAmount() + "元");
        }else{
            tipsBg.setVisibility(View.INVISIBLE);
            tipsReward.setVisibility(View.INVISIBLE);
        }
        if( signListToday.getType() == SignListTodayBean.TYPE_TODAY ) {
            redbagTitle.setText( "今日" );
            redbagPrice.setVisibility( View.VISIBLE );
            // Sign status 0 draws the claimable state: a closed bag, white price text and a "领取"
            // label on the red fetch background. Every other status falls to the open-bag branch.
            if( signListToday.getSignStatus() == 0 ) {
                redbagPrice.setTextColor( ContextCompat.getColor( itemView.getContext(), R.color.white ) );
                redbagBg.setImageDrawable( ContextCompat.getDrawable( itemView.getContext(), R.drawable.mall_redbag_close));
                redbagStatus.setVisibility( View.VISIBLE );
                redbagStatus.setText( "领取" );
                redbagStatus.setTextColor( ContextCompat.getColor( itemView.getContext(), R.color.c_fa5555) );
                redbagStatus.setBackground( ContextCompat.getDrawable( itemView.getContext(), R.drawable.bean_shape_red_fetch_bg ) );
            } else {
                redbagStatus.setVisibility( View.VISIBLE );
                redbagPrice.setTextColor(  ContextCompat.getColor( itemView.getContext(), R.color.c_ff2f11 ));
                redbagBg.setImageDrawable(  ContextCompat.getDrawable( itemView.getContext(), R.drawable.mall_redbag_open));
                redbagStatus.setText( signListToday.isFullSignStatus() ? "已领完" : "已领取" );
                redbagStatus.setTextColor( ContextCompat.getColor( itemView.getContext(), R.color.white));
                // Clearing the background removes the fetch background that a status-0 bind may
                // have left on this recycled view.
                redbagStatus.setBackground( null );
            }
            // When isFullSignStatus is true the completed-sign amount is shown; otherwise the
            // all-amount is shown. The same flag also chooses "已领完" over "已领取" above.
            redbagPrice.setText( formatAmount(signListToday.isFullSignStatus() ? signListToday.getCompleteSignAmount() : signListToday.getAllAmount() ) );
        } else if(  signListToday.getType() == SignListTodayBean.TYPE_NEXT  ) {
            // The next-day type shows the amount in white on the next-day bag and hides the status
            // label.
            redbagStatus.setVisibility( View.INVISIBLE );
            redbagPrice.setVisibility( View.VISIBLE );
            redbagTitle.setText( "明日" );
            redbagBg.setImageDrawable(  ContextCompat.getDrawable( itemView.getContext(), R.drawable.mall_redbag_next));
            redbagPrice.setText( formatAmount(signListToday.getAllAmount()));
            redbagPrice.setTextColor( ContextCompat.getColor( itemView.getContext(), R.color.white ) );
        } else if (signListToday.getType() == SignListTodayBean.TYPE_NEXT_UN_KNOW) {
            redbagTitle.setText( "明日" );
            redbagStatus.setVisibility( View.INVISIBLE );
            redbagPrice.setVisibility( View.INVISIBLE );
            redbagBg.setImageDrawable(  ContextCompat.getDrawable( itemView.getContext(), R.drawable.mall_unable_redbag));
        } else if(signListToday.getType() == SignListTodayBean.TYPE_NEXT_NEXT){
            redbagStatus.setVisibility( View.INVISIBLE );
            redbagPrice.setVisibility( View.INVISIBLE );
            redbagTitle.setText( "后天" );
            redbagBg.setImageDrawable(  ContextCompat.getDrawable( itemView.getContext(), R.drawable.mall_unable_redbag));
        }else if(signListToday.getType() == SignListTodayBean.TYPE_UN_KNOW){
            redbagStatus.setVisibility( View.INVISIBLE );
            redbagPrice.setVisibility( View.INVISIBLE );
            redbagTitle.setText( signListToday.getTitle() );
            redbagBg.setImageDrawable(  ContextCompat.getDrawable( itemView.getContext(), R.drawable.mall_unable_redbag));
        }
    }
}
