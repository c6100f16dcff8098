/*
 * Shows a tip row as a one-row vlayout section, with texts chosen by the entity's status string.
 * Status "0" and any unlisted status show a help prompt with its sign text highlighted, and "1" to
 * "3" set fixed texts. Status "4" sets a message and a view-job link that opens
 * /jobs/experience_board. bindData hides the link first, so on each bind with an entity only
 * status "4" leaves it visible.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;

import app.util.TextViewUtils;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

public class VExperienceDetailTipAdapter extends DelegateAdapter.Adapter<VExperienceDetailTipAdapter.TipHolder> {
    public ExperienceEvaluationEntity entity;
    
    public VExperienceDetailTipAdapter(ExperienceEvaluationEntity entity) {
        this.entity = entity;
    }
    
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
    
    @Override
    public void onBindViewHolder(TipHolder holder, int position) {
        holder.bindData(entity);
    }
    
    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_item_tip, parent, false));
    }
    
    @Override
    public int getItemCount() {
        return 1;
    }
    
    public class TipHolder extends RecyclerView.ViewHolder {
        public TextView tipView;
        public TextView tipsView;
        public TextView viewJobView;
        
        public TipHolder(View view) {
            super(view);
            tipView = view.findViewById(R.id.tvTipClickForHelp);
            tipsView = view.findViewById(R.id.tvTips);
            viewJobView = view.findViewById(R.id.tvViewJob);
        }
        
        public void bindData(ExperienceEvaluationEntity entity) {
            // A null entity returns before the link is hidden, leaving every view as it was.
            if (entity == null) {
                return;
            }
            
            viewJobView.setVisibility(View.GONE);
            // status must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (entity.status) {
                case "0":
                    // The first occurrence of the sign text within the prompt is coloured with
                    // qts_ui_theme_color.
                    String click_for_help = itemView.getResources().getString(R.string.jobs_experience_click_for_help);
                    String sign = itemView.getResources().getString(R.string.jobs_experience_sign);
                    TextViewUtils.setFontType(click_for_help, itemView.getResources().getColor(R.color.qts_ui_theme_color),
                            click_for_help.indexOf(sign), click_for_help.indexOf(sign) + sign.length(), tipView);
                    break;
                case "1":
                    // Only the prompt changes here; tipsView keeps whatever text it already has.
                    tipView.setText("邀请好友为你助力");
                    break;
                case "2":
                    tipView.setText("恭喜你已被录取");
                    tipsView.setText("快去填写收货地址吧");
                    break;
                case "3":
                    tipView.setText("恭喜你已被录取");
                    tipsView.setText("已填写收货地址");
                    break;
                case "4":
                    tipView.setText("抱歉，试用名额已满～不要灰心去看看团团");
                    tipsView.setText("为你准备的其他兼职吧！");
                    viewJobView.setVisibility(View.VISIBLE);
                    // A new listener replaces the previous one on every bind with status "4". It
                    // tracks the click and then navigates using the tip view's context.
                    viewJobView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            NavigationBuilderImpl.newInstance("/jobs/experience_board")
                                    .navigation(tipView.getContext());
                        }
                    });
    
    
                    break;
                default:
                    // The default case repeats the status "0" handling, so an unrecognised status
                    // shows the help prompt.
                    String click_for_help2 = itemView.getResources().getString(R.string.jobs_experience_click_for_help);
                    String sign2 = itemView.getResources().getString(R.string.jobs_experience_sign);
                    TextViewUtils.setFontType(click_for_help2, itemView.getResources().getColor(R.color.qts_ui_theme_color),
                            click_for_help2.indexOf(sign2), click_for_help2.indexOf(sign2) + sign2.length(), tipView);
                    
                    break;
            }
            
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // A constant type, distinct from the head (1), tag (2) and history (4) sections.
        return 3;
    }
}
