/*
 * Shows an experience evaluation's progress as a one-row vlayout section. The row holds a text
 * with the current percentage highlighted, a bar that grows to that fraction of its width, and a
 * horizontal list of helpers built by the nested UserListAdapter and UserHolder. Scores arrive as
 * strings. Both the holder and each user row parse them to long and divide by 100 for display,
 * using 0 when parsing fails. For example, 5000 displays as "50.0%" and fills half the bar. The
 * animation runs at most once per holder, guarded by the animated flag.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;

import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.lib.image.ImageLoaderHolder;

import java.util.List;

public class VExperienceDetailHistoryAdapter extends DelegateAdapter.Adapter<VExperienceDetailHistoryAdapter.HistoryHolder> {
    public ExperienceEvaluationEntity entity;
    
    public VExperienceDetailHistoryAdapter(ExperienceEvaluationEntity entity) {
        this.entity = entity;
    }
    
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
    
    
    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        holder.bindData(entity);
    }
    
    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.jobs_experience_item_history, parent, false));
    }
    
    @Override
    public int getItemCount() {
        return 1;
    }
    
    public class HistoryHolder extends RecyclerView.ViewHolder {
        public View progressView;
        public TextView luckyView;
        public RecyclerView usersView;
        public ExperienceEvaluationEntity entity;
        /**
         * Becomes true when the first animation is scheduled. Later binds of this holder skip the
         * animation even if the score has changed.
         */
        public boolean animated = false;
        
        public HistoryHolder(View view) {
            super(view);
            progressView = view.findViewById(R.id.vProgress);
            luckyView = view.findViewById(R.id.tvCurrentLucky);
            usersView = view.findViewById(R.id.rvHistoryUser);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // The horizontal layout manager is set once, when the holder is created. bindData
            // supplies the adapter later.
            usersView.setLayoutManager(linearLayoutManager);
            
        }
        
        public void bindData(ExperienceEvaluationEntity entity) {
            this.entity = entity;
            long score = 0;
            // Long.valueOf throws NumberFormatException on a null or non-numeric string; the catch
            // turns that into a score of 0.
            try {
                score = Long.valueOf(entity.score);
            } catch (Exception e) {
                score = 0;
            }
            // Floating-point division gives the displayed percentage: 1234 becomes "12.34%" and
            // 5000 becomes "50.0%".
            String scale = (double) score / (double) 100 + "%";
            // Formats the percentage into the string resource, then colours the first occurrence
            // of that percentage text within the result with qts_ui_scene_orange.
            String lucky = itemView.getContext().getString(R.string.jobs_experience_current_lucky, scale);
            TextViewUtils.setFontType(lucky, itemView.getContext().getResources().getColor(R.color.qts_ui_scene_orange),
                    lucky.indexOf(scale), lucky.indexOf(scale) + scale.length(), luckyView);
            
            // Animate the progress bar only once, after it has been measured
            if (!animated && !StringUtil2.isEmpty(entity.score)) {
                // The flag is set before posting, so a rebind that happens before the posted block
                // runs cannot queue a second animation.
                animated = true;
                
                final long scoreValue = score;
                // Posting defers the work to the UI thread's queue, which lets a pending layout
                // set the bar's measured width before it is read.
                progressView.post(() -> {
                    int maxWidth = progressView.getMeasuredWidth();
                    // Animates the fraction from 0 to score / 10000. For example, 2500 gives 0.25,
                    // so the bar ends at a quarter of maxWidth.
                    ValueAnimator animator = ValueAnimator.ofFloat((float) 0, (float) scoreValue / 10000);
                    animator.addUpdateListener(animation -> {
                        // The cast requires the progress view to sit directly inside a
                        // LinearLayout; any other parent throws ClassCastException.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressView.getLayoutParams();
                        float scale1 = (Float) animation.getAnimatedValue();
                        layoutParams.width = (int) (maxWidth * scale1);
                        progressView.setLayoutParams(layoutParams);
                    });
                    animator.setDuration(800);
                    animator.start();
                });
            }
            
            List<ExperienceEvaluationEntity.AssistVOS> assistVOS = entity.assistVOS;
            // A new UserListAdapter is created only when there are users. A null or empty list
            // leaves the user list's adapter and visibility as they were.
            if (assistVOS != null && assistVOS.size() > 0){
                UserListAdapter userListAdapter = new UserListAdapter(entity.assistVOS);
                usersView.setAdapter(userListAdapter);
                usersView.setVisibility(View.VISIBLE);
            }
        }
        
    }
    
    /**
     * The adapter for the horizontal helper list. Each AssistVOS becomes one
     * jobs_experience_item_item_user row.
     */
    public class UserListAdapter extends RecyclerView.Adapter<UserHolder> {
        public List<ExperienceEvaluationEntity.AssistVOS> users;
        
        public UserListAdapter(List<ExperienceEvaluationEntity.AssistVOS> users) {
            this.users = users;
        }
        
        @Override
        public int getItemCount() {
            // The list is non-null here because bindData creates this adapter only for a non-empty
            // list.
            return users.size();
        }
        
        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            holder.bind(users.get(position));
        }
        
        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_experience_item_item_user, parent, false));
        }
    }
    
    public class UserHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView scoreView;
        
        public UserHolder(View view) {
            super(view);
            
            avatar = view.findViewById(R.id.ivHead);
            nameView = view.findViewById(R.id.tvName);
            scoreView = view.findViewById(R.id.tvScore);
        }
        
        public void bind(ExperienceEvaluationEntity.AssistVOS user) {
            // The avatar is loaded as a circular image from headImg.
            ImageLoaderHolder.getLoader().displayCircleImage(avatar, user.headImg);
            nameView.setText(user.name);
            long score = 0;
            try {
                score = Long.valueOf(user.score);
            } catch (Exception e) {
                score = 0;
            }
            // Uses the same scaling as the progress text: 250 becomes "2.5%", and a score that
            // fails to parse shows "0.0%".
            String percent = score / 100d + "%";
            scoreView.setText(scoreView.getContext().getString(R.string.jobs_experience_help_count, percent));
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // A constant type, distinct from the head (1), tag (2) and tip (3) sections.
        return 4;
    }
}
