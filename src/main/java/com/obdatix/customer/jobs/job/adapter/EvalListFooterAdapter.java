/*
 * Renders evaluation rows, each showing a user name, a formatted time, expandable text, an avatar,
 * an optional badge and up to three photo thumbnails, followed by a footer row that opens an
 * evaluation list screen for the stored companyId. Rows come from setDataSet, which replaces the
 * inherited items field. The footer is given an empty EvalBean by getFooterData, and its holder
 * ignores it. Each bean's isChecked field records whether its text was expanded, so a recycled
 * holder can restore that state. The text view's width is measured once and cached in a static
 * field shared by every holder.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.common.component.QtsExpandableTextView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.EvalBean;

import app.lib.image.ImageLoaderHolder;
import app.image.viewer.ImageViewBuilder;
import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import router.navigation.NavigationBuilderImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvalListFooterAdapter extends BaseFooterAbleAdapter<EvalBean> {
    private String companyId;
    /**
     * Shared by all instances, including other adapters of this type. Zero means the text width
     * has not been measured yet. The first holder created while it is zero sets it after layout,
     * and until then render falls back to plain setText.
     */
    private static int itemWidth = 0;
    /**
     * Shared by all holders. It formats createTime, in milliseconds, as a local year-month-day
     * hour:minute:second string.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public EvalListFooterAdapter() {
    }

    /**
     * The footer's navigation passes this id on. The no-arg constructor leaves it null.
     */
    public EvalListFooterAdapter(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public RenderAbleViewHolder createFooterViewHolder(ViewGroup parent) {
        return new EvalFooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eval_footer, parent, false));
    }

    @Override
    public RenderAbleViewHolder createItemViewHolder(ViewGroup parent) {
        return new EvalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eval_list, parent, false));
    }

    @Override
    public EvalBean getFooterData() {
        // Placeholder bean for the footer row. EvalFooterViewHolder.render never reads it.
        return new EvalBean();
    }

    public void setDataSet(List<EvalBean> dataSet) {
        // The list is stored by reference and no change notification is sent here, so the caller
        // must refresh the view.
        this.items = dataSet;
    }

    public class EvalViewHolder extends RenderAbleViewHolder {
        public ImageView avatarView;
        public ImageView logoView;
        public TextView nameView;
        public TextView dateView;
        private QtsExpandableTextView contentView;
        public LinearLayout evalLayout;
        public ImageView photoView1;
        public ImageView photoView2;
        public ImageView photoView3;
        public TextView imageCountView;
        public List<ImageView> photoViews = new ArrayList<>();

        public EvalViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            logoView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            contentView = itemView.findViewById(R.id.tv_content);
            evalLayout = itemView.findViewById(R.id.ll_eval);
            photoView1 = itemView.findViewById(R.id.iv_a);
            photoView2 = itemView.findViewById(R.id.iv_b);
            photoView3 = itemView.findViewById(R.id.iv_c);
            imageCountView = itemView.findViewById(R.id.tv_image_count);
            // Each thumbnail is a square one third of the screen width, less 16dp. For example, a
            // 1080px-wide screen at density 3 gives 360 - 48 = 312px.
            int width = ScreenUtil2.getScreenWidth(itemView.getContext()) / 3 - ScreenUtil2.dp2px(itemView.getContext(), 16);
            photoView1.getLayoutParams().width = width;
            photoView1.getLayoutParams().height = width;
            photoView2.getLayoutParams().width = width;
            photoView2.getLayoutParams().height = width;
            photoView3.getLayoutParams().width = width;
            photoView3.getLayoutParams().height = width;
            photoViews.add(photoView1);
            photoViews.add(photoView2);
            photoViews.add(photoView3);
            // Posting defers the read until after the view is laid out, when getWidth is no longer
            // zero. Later holders skip this once the value is cached.
            if (itemWidth == 0) {
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        itemWidth = contentView.getWidth();
                    }
                });
            }
        }

        @Override
        public void render(EvalBean item, int pos) {
            nameView.setText(item.getUserName());
            // A createTime of 0 is treated as absent, which blanks the date instead of showing the
            // epoch.
            if (item.getCreateTime() == 0) {
                dateView.setText("");
            } else {
                dateView.setText(dateFormat.format(new Date(item.getCreateTime())));
            }
            // The listener is replaced on every bind so that expand and shrink write to the bean
            // now shown, not to one bound earlier to this recycled holder.
            contentView.setExpandListener(new QtsExpandableTextView.OnExpandListener() {
                @Override
                public void onExpand(QtsExpandableTextView expandableTextView) {
                    item.isChecked = true;
                }

                @Override
                public void onShrink(QtsExpandableTextView expandableTextView) {
                    item.isChecked = false;
                }
            });
            // Without a measured width only plain text can be set. Once the width is known,
            // updateForRecyclerView receives it together with the saved state, 1 if expanded and 0
            // if not.
            if (itemWidth == 0) {
                contentView.setText(item.getEvaluationDesc());
            } else {
                contentView.updateForRecyclerView(item.getEvaluationDesc(), itemWidth, item.isChecked ? 1 : 0);
            }
            // The count badge appears only with more than three photos and shows the total, for
            // example "5". INVISIBLE rather than GONE keeps its space in the layout.
            if (item.getEvaluationPhotoArray() == null || item.getEvaluationPhotoArray().size() <= 3) {
                imageCountView.setVisibility(View.INVISIBLE);
            } else {
                imageCountView.setText(item.getEvaluationPhotoArray().size() + "");
                imageCountView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getUserLogo())) {
                ImageLoaderHolder.getLoader().displayCircleResource(avatarView, R.drawable.default_head);
            } else {
                ImageLoaderHolder.getLoader().displayCircleImage(avatarView, item.getUserLogo());
            }
            // The logo is shown only when attributes equals 1.
            logoView.setVisibility(item.getAttributes() == 1 ? View.VISIBLE : View.INVISIBLE);
            // Holds the full-size URLs of every photo in order. All preview listeners share this
            // one list, and it is complete once the loop ends, so a tap can page through all
            // photos, not only the three thumbnails.
            List<String> urls = new ArrayList<>();
            if (item.getEvaluationPhotoArray() == null || item.getEvaluationPhotoArray().size() == 0) {
                evalLayout.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < item.getEvaluationPhotoArray().size(); i++) {
                    // Only the first three photos get a thumbnail and a click listener, but each
                    // photo's large URL is still appended below.
                    if (i < 3) {
                        photoViews.get(i).setVisibility(View.VISIBLE);
                        ImageLoaderHolder.getLoader().displayRoundCornersImage(photoViews.get(i), item.getEvaluationPhotoArray().get(i).getImageMin(), ScreenUtil2.dp2px(itemView.getContext(), 2), 0);
                        setPreviewListener(photoViews.get(i), urls, i);
                    }
                    urls.add(item.getEvaluationPhotoArray().get(i).getImageMax());
                }
                // Hides and disarms the unused slots when there are fewer than three photos. For
                // example, 2 photos hides slot 2 only, and 3 or more skips the loop.
                for (int i = item.getEvaluationPhotoArray().size(); i < 3; i++) {
                    photoViews.get(i).setVisibility(View.INVISIBLE);
                    photoViews.get(i).setOnClickListener(null);
                }
                evalLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Opens the image previewer over all of the row's large URLs, starting at index, without a
         * save option. The previewer is anchored to the tapped thumbnail.
         */
        private void setPreviewListener(@NonNull ImageView imageView, List<String> images, int index) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    ImageViewBuilder.ImagePreviewBuilder
                            .with(view.getContext())
                            .isShowSave(false)
                            .images(images)
                            .index(index)
                            .show(imageView);
                }
            });
        }
    }

    /**
     * Tapping anywhere on the footer opens the evaluation list route with the enclosing adapter's
     * companyId.
     */
    public class EvalFooterViewHolder extends RenderAbleViewHolder {
        public EvalFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    NavigationBuilderImpl.newInstance("/jobs/eval_list")
                            .withString("companyId", companyId)
                            .navigation();
                }
            });
        }

        /**
         * The footer shows only its inflated layout, so there is nothing to bind.
         */
        @Override
        public void render(EvalBean item, int pos) {

        }
    }
}
