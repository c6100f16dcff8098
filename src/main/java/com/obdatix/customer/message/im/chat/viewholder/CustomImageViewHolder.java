/*
 * Renders an image chat message whose payload is read as a JumpMessage. The image url is loaded
 * into the view, and the decoded bitmap is written to a file in the chat media directory. The same
 * url is then loaded again with rounded corners. Only when that second load yields a bitmap does
 * the image get a click listener, which opens the full-screen photo viewer on the saved file. A
 * recycled holder has no click behaviour until both loads for its current message have finished.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.JumpMessage;
import com.obdatix.customer.message.im.QtsPhotoViewActivity;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import app.util.PhotoUtils;
import app.util.ScreenUtil2;

import java.io.File;
import java.io.IOException;

/**
 * 图片
 */
public class CustomImageViewHolder extends BaseChatViewHolder {
    public ImageView imageView;

    public CustomImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ivImage);
    }

    /**
     * Loads url with 8dp corners, converted to pixels. When a non-null bitmap arrives, it installs
     * the click listener, which captures path, the saved local copy, for the viewer, and url for
     * the viewer's static qrCodeUrl.
     */
    private void displayRoundedImage(final String path, final String url) {
        int radius = ScreenUtil2.dp2px(imageView.getContext() , 8);
        ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView , url , radius, new ImageLoadCallback() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                if(bitmap == null){
                    return;
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // The viewer classes hold these values in static fields, so they are set
                        // just before startActivity; a click on another image overwrites
                        // qrCodeUrl.
                        PhotoViewActivity.mCurrentOriginalImage = null;
                        QtsPhotoViewActivity.qrCodeUrl =url;
                        Intent intent = new Intent(TUIKit.getAppContext(), QtsPhotoViewActivity.class);
                        // Starting an activity from the application context rather than from an
                        // activity requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("image_data", path);
                        intent.putExtra("self_message", false);
                        TUIKit.getAppContext().startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void render(CustomCommonMessage message) {
        // When the payload can't be read as a JumpMessage, render returns without touching the
        // view, so it keeps whatever it showed before.
        final JumpMessage jumpMessage = message.getRealMessage(JumpMessage.class);
        if(jumpMessage == null){
            return;
        }
        // Clears any listener left from an earlier bind of this recycled holder; the new one is
        // added only once the rounded image has loaded.
        imageView.setOnClickListener(null);
        if (!TextUtils.isEmpty(jumpMessage.image)) {
            final String url = jumpMessage.image;
            // Takes the text after the last slash, so "a/b/pic.png" gives "pic.png". With no
            // slash, lastIndexOf is -1 and the whole url is kept.
            final String imageName = url.substring(url.lastIndexOf("/")+1);


            ImageLoaderHolder.getLoader().displayImage(imageView, url, new ImageLoadCallback() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if(bitmap == null){
                        return;
                    }
                    // The local name is the prefix, a hash of the full url and imageName, so
                    // urls ending in the same name are kept in separate files.
                    final String path = TUIKitConstants.MEDIA_DIR + File.separator + "custom_img_msg" + Integer.toHexString(url.hashCode()) + "_" +imageName;
                    File file = new File(path);
                    // If creating the file fails, the error is only printed and saveBitmapFile is
                    // still called with the same file.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    PhotoUtils.saveBitmapFile(bitmap,file);
                    // The rounded load is queued on the view's UI thread after the file has been
                    // written, so path names a saved file by the time the listener is built.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            displayRoundedImage(path,jumpMessage.image);
                        }
                    });

                }
            });
        } else {
            // An empty image url shows the failure drawable and leaves the view with no click
            // listener.
            imageView.setImageResource(R.drawable.default_img_failed);
        }
    }
}
