// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * A message sender's head: the default image until a face URL is set.
 */
public class UserIconView extends ImageView {
    private int mDefaultImageResId;

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
        mDefaultImageResId = resId;
        setImageResource(resId);
    }

    public void setRadius(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * Binds the view to a message, dropping the face of the one it showed before.
     */
    public void invokeInformation(MessageInfo messageInfo) {
        Glide.with(this).clear(this);
        setImageResource(mDefaultImageResId);
    }

    public void setIconUrls(List<Object> iconUrls) {
        if (iconUrls != null && !iconUrls.isEmpty()) {
            Glide.with(this).load(iconUrls.get(0)).placeholder(mDefaultImageResId).into(this);
        }
    }
}
