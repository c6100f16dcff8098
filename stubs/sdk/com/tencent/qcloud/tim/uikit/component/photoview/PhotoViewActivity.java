// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMImage;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

/**
 * Shows the image at the "image_data" path full screen, or the original image when one is set.
 */
public class PhotoViewActivity extends Activity {
    public static TIMImage mCurrentOriginalImage;

    public ImageView mPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotoView = new ImageView(this);
        mPhotoView.setBackgroundColor(Color.BLACK);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(mPhotoView);
        final Uri uri = FileUtil.getUriFromPath(getIntent().getStringExtra("image_data"));
        if (mCurrentOriginalImage != null && !TextUtils.isEmpty(mCurrentOriginalImage.getUrl())) {
            Glide.with(this).load(mCurrentOriginalImage.getUrl()).into(mPhotoView);
        } else if (uri != null) {
            mPhotoView.setImageURI(uri);
        }
        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onImageLongClick(v, uri);
            }
        });
    }

    public boolean onImageLongClick(View view, Uri uri) {
        return false;
    }
}
