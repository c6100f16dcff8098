/*
 * Shows recent lottery winners, each with a round avatar and a name. Avatars load through Glide
 * with a circle crop and a cross-fade, and a request listener handles both success and failure.
 * When the head image URL is empty or the load fails, the default head drawable is used. Each
 * holder fixes its row width once in its constructor, so every row takes a quarter of the screen
 * width after subtracting 94dp.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.WinUserEntity;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.util.ScreenUtil2;
import com.quanovan.qimageloader.glide.GlideApp;

import java.util.List;

/**
 * 青豆商城-抽奖模块-最近中奖多用户adapter
 *
 */

public class AwardPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<WinUserEntity> winUsers;          //中奖用户列表

    public AwardPeopleAdapter(List<WinUserEntity> winUsers) {
        this.winUsers = winUsers;
    }

    @Override
    public int getItemCount() {
        return winUsers == null ? 0 : winUsers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WinUserEntity user = winUsers.get(position);
        final AwardPeopleViewHolder viewHolder = (AwardPeopleViewHolder) holder;                //最近中奖用户的view holder

        GlideApp.with(viewHolder.avatarImage.getContext())
            .load(TextUtils.isEmpty(user.getHeadImg())?R.drawable.me_resume_home_default_head:user.getHeadImg())   //傳入图片url
            .transforms(new CircleCrop())
            .transition( new DrawableTransitionOptions().crossFade(  ) )
            .listener(new RequestListener<Drawable>() {
               @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // On success this builds a blank bitmap at the drawable's intrinsic size
                        // and sets it on the view. The format is ARGB_8888 unless the drawable is
                        // opaque, in which case it is RGB_565. Returning false then lets the Glide
                        // target apply the loaded drawable as usual. Bitmap.createBitmap rejects a
                        // zero or negative size, so this path needs positive intrinsic dimensions.
                        Bitmap mEmptyBmp = Bitmap.createBitmap(resource.getIntrinsicWidth(),
                           resource.getIntrinsicHeight(), resource.getOpacity() != PixelFormat.OPAQUE ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                           viewHolder.avatarImage.setImageBitmap(mEmptyBmp);
                            return false;
                  }

               @Override
               public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResourc) {
            // Shows the default head on failure. Returning true keeps the target from running its
            // own failure handling, so the default head stays.
            viewHolder.avatarImage.setImageResource(R.drawable.me_resume_home_default_head);
            return true;
               }
            }).into(viewHolder.avatarImage);
            // The name is set on every bind, so a recycled row never shows the previous user's
            // name.
            viewHolder.nameText.setText(user.getName());                         //设置用户名字
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AwardPeopleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lottery_item_award_people,parent,false));
    }

    /**
     * 最近中奖用户的ViewHolder
     */
    public class AwardPeopleViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;                //view holder底部layout

        public ImageView avatarImage;                  //用户头像

        public TextView nameText;                      //用户名字

        public AwardPeopleViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.ll_item_root);
            avatarImage = view.findViewById(R.id.iv_user_avatar);
            nameText = view.findViewById(R.id.tv_user_name);

            //设置view holder的layout宽度为屏幕份额宽度
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            // For example, on a 1080px-wide screen where dp2px gives 282px for 94dp, the width is
            // (1080 - 282) / 4.0 = 199.5, and the int cast truncates it to 199px.
            params.width = (int) ( (ScreenUtil2.getScreenWidth(view.getContext()) - ScreenUtil2.dp2px(view.getContext(),94)) / 4.0  );
            rootLayout.setLayoutParams(params);
        }
    }
}
