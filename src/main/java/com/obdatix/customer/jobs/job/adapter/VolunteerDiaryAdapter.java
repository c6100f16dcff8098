/*
 * Feeds a RecyclerView with diary cards built from the DiaryItemResp entries in the inherited
 * items list. Each bind first gives the picture view a fixed height, 200dp for the first row and
 * 300dp for the rest. Then render fills the avatar or name initial, title, date and nickname, and
 * loads the large picture with Glide. When that picture arrives, the listener replaces the fixed
 * height with one computed from the picture's size and the Activity's screen width. Tapping a card
 * opens the diary detail route with the item's apply id and id.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.DiaryItemResp;

import e.g0.d.e.c.support.DateFormatUtil;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import com.quanovan.qimageloader.glide.GlideApp;

import java.util.Date;
import java.util.List;

public class VolunteerDiaryAdapter extends RVBaseAdapter<DiaryItemResp, VolunteerDiaryAdapter.DiaryViewHolder> {

    public Activity activity;

    public VolunteerDiaryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The start index is read before addAll, so it is the position of the first appended item; an
     * empty list notifies a range of zero.
     */
    public void addDataSet(List<DiaryItemResp> list) {
        int start = getItemCount();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiaryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary, parent, false));
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {
        // The height is reset on every bind because holders are recycled; without it a reused
        // holder would keep the previous picture's scaled height until the new load finishes.
        if (position == 0) {
            holder.setImageHeight(ScreenUtil2.dp2px(holder.itemView.getContext(), 200));
        } else {
            holder.setImageHeight(ScreenUtil2.dp2px(holder.itemView.getContext(), 300));
        }
        holder.render(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DiaryViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public ImageView headImageView;
        public TextView dateView;
        public TextView nickNameView;
        public TextView subNameView;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            headImageView = itemView.findViewById(R.id.head_image);
            dateView = itemView.findViewById(R.id.date);
            nickNameView = itemView.findViewById(R.id.nick_name);
            subNameView = itemView.findViewById(R.id.sub_name_tv);
        }

        private void setImageHeight(int height) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.height = height;
            imageView.setLayoutParams(lp);
        }
        /**
         * Callers pass the picture's width as h and its height as w, so this returns the height
         * that keeps the picture's aspect ratio at half the screen width. For example, on a 1080px
         * screen an 800x600 picture gives 1080 * 600 / 1600 = 405, using integer division.
         */
        private int scaleImageHeight(Activity activity, int h, int w) {
            int screenWidth = ScreenUtil2.getScreenWidth(activity);
            return screenWidth * w / (h * 2);
        }

        public void render(DiaryItemResp resp) {
            // INVISIBLE rather than GONE keeps the avatar slot's space, so the avatar and the
            // initial share one position. Without an avatar URL, the initial is the first
            // character of the release name, or a fixed one-character fallback when the name is
            // empty.
            if (!TextUtils.isEmpty(resp.getHeadImage())) {
                subNameView.setVisibility(View.INVISIBLE);
                headImageView.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().displayImageWithoutTransition(headImageView, resp.getHeadImage());
            } else {
                headImageView.setVisibility(View.INVISIBLE);
                subNameView.setVisibility(View.VISIBLE);
                subNameView.setText(StringUtil2.isEmpty(resp.getReleaseName()) ? "青" : resp.getReleaseName().substring(0, 1));
            }
            // The listener runs before Glide delivers the drawable, so the view is resized in the
            // same step that the cross-faded picture is shown.
            GlideApp.with(imageView.getContext()).load(resp.getBigUrl())
                    .transition(new DrawableTransitionOptions().crossFade())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // h holds the intrinsic width and w the intrinsic height, and they are
                            // passed to scaleImageHeight in that order.
                            int h = resource.getIntrinsicWidth();
                            int w = resource.getIntrinsicHeight();
                            // The bitmap uses ARGB_8888 when the drawable may have transparency
                            // and RGB_565 when it is opaque.
                            Bitmap bitmap = Bitmap.createBitmap(h, w, resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap);

                            // draw paints only inside the drawable's bounds, so the bounds are set
                            // to the full intrinsic size first.
                            resource.setBounds(0, 0, h, w);
                            resource.draw(canvas);

                            // Resize the image view to follow the loaded picture's proportions
                            int scaledHeight = scaleImageHeight(activity, h, w);
                            setImageHeight(scaledHeight);
                            // Returning false lets Glide still set the drawable into imageView
                            // through the target.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure, Glide's default handling continues and the view keeps
                            // the fixed height set in onBindViewHolder.
                            return false;
                        }
                    }).into(imageView);
            titleView.setText(resp.getTitle());
            // createTime is parsed as epoch milliseconds, and a non-numeric value throws. When it
            // is empty, the date view is cleared.
            if (!TextUtils.isEmpty(resp.getCreateTime())) {
                dateView.setText(DateFormatUtil.dateToStr(new Date(Long.parseLong(resp.getCreateTime()))));
            } else {
                dateView.setText("");
            }
            nickNameView.setText(resp.getReleaseName());
            // The listener is replaced on every render, so it always navigates with the item bound
            // last.
            itemView.setOnClickListener(v -> {
                NavigationBuilderImpl.newInstance("/jobs/diary/detail")
                        .withLong("partJobApplyId", resp.getPartJobApplyId())
                        .withString("id", resp.getId() + "")
                        .navigation();
            });
        }
    }

}
