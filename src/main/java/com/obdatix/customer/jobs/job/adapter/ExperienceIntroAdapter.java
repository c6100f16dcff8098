/*
 * Provides one vlayout section that shows a single card built from entity.config, either the intro
 * content with an optional image or the notice text. The choice is made by the type fixed at
 * construction. The section has one row only when both entity and entity.config are non-null, so
 * bind can read config without checks. The inflater is created on first use and reused.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;

import app.lib.image.ImageLoaderHolder;
import app.util.StringUtil2;

public class ExperienceIntroAdapter extends DelegateAdapter.Adapter<ExperienceIntroAdapter.IntroViewHolder> {
    public LayoutHelper layoutHelper;
    public ExperienceEvaluationEntity entity;
    public LayoutInflater inflater;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_NOTICE = 2;
    /**
     * Either TYPE_CONTENT or TYPE_NOTICE. Any other value makes bind set nothing, so the inflated
     * views keep their layout defaults.
     */
    private int type;

    public ExperienceIntroAdapter(ExperienceEvaluationEntity entity, int type) {
        layoutHelper = new LinearLayoutHelper();
        this.entity = entity;
        this.type = type;
    }


    @Override
    public int getItemCount() {
        // The section is either empty or exactly one row.
        return entity == null || entity.config == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(IntroViewHolder holder, int position) {
        holder.bind(entity);
    }

    @NonNull
    @Override
    public IntroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View introView = inflater.inflate(R.layout.jobs_item_experience_intro, parent, false);
        return new IntroViewHolder(introView);
    }

    public class IntroViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public ImageView imageView;

        public IntroViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            contentView = itemView.findViewById(R.id.tvIntro);
            imageView = itemView.findViewById(R.id.ivIntro);
        }

        public void bind(final ExperienceEvaluationEntity entity) {
            // An unmatched type falls through with no binding.
            switch (type) {
                case TYPE_CONTENT:
                    bindContent(entity);
                    break;
                case TYPE_NOTICE:
                    bindNotice(entity);
                    break;
            }
        }

        private void bindContent(ExperienceEvaluationEntity entity) {
            // Sets a fixed title. The image is shown only when contentImage is non-empty, and it
            // is removed from the layout otherwise.
            titleView.setText("团团说");
            if (!TextUtils.isEmpty(entity.config.contentImage)) {
                ImageLoaderHolder.getLoader().displayImage(imageView, entity.config.contentImage);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            contentView.setText(StringUtil2.getNonNUllString(entity.config.content));
        }

        private void bindNotice(ExperienceEvaluationEntity entity) {
            // The notice variant never shows an image.
            imageView.setVisibility(View.GONE);
            titleView.setText("报名须知");
            contentView.setText(StringUtil2.getNonNUllString(entity.config.notice));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A constant view type. The sibling sections use 6 and 7, so holders of different sections
        // are kept apart.
        return 5;
    }

    @Nullable
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
