/*
 * Provides a general full-screen lottery popup with an optional avatar, title, content, award name
 * and description, plus a confirm button and a close button. The constructor inflates the layout
 * and binds all views. Callers then fill in only the parts they need through the setters, most of
 * which also make their view visible. A confirm tap notifies the listener, if any, and then
 * dismisses the window, while the close button only dismisses.
 */
package app.meldelio.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.lib.image.ImageLoaderHolder;

public class LotteryBaseWindow extends PopupWindow implements View.OnClickListener {

    public interface BaseConfirmListener {
        public void onConfirmClick();
    }

    public View rootView;
    public ImageView avatarView;
    public TextView titleView;
    public TextView contentText;
    public TextView awardNameView;
    public TextView descView;
    public TextView confirmView;
    public ImageView closeButton;

    /**
     * Typed as the login-reward window's interface, not BaseConfirmListener, so callers must pass
     * a LotteryLoginRewardWindow.RewardConfirmListener to setConfirmListener.
     */
    public LotteryLoginRewardWindow.RewardConfirmListener confirmListener;

    public LotteryBaseWindow(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.lottery_base_window, null);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        initViews(context);
    }

    private void initViews(Context context) {
        avatarView = rootView.findViewById(R.id.iv_user_avatar);
        titleView = rootView.findViewById(R.id.tv_title);
        contentText = rootView.findViewById(R.id.tv_content);
        awardNameView = rootView.findViewById(R.id.tv_award_name);
        descView = rootView.findViewById(R.id.tv_desc);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);

        closeButton = rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        // Only the confirm view is routed here. The listener runs before dismiss, so the window is
        // still showing while it runs, and a null listener still lets the tap close the window.
        if (view.equals(confirmView)) {
            if (confirmListener != null) {
                confirmListener.onConfirmClick();
            }
            dismiss();
        }
    }

    /**
     * Loads the URL as a circular image through the shared image loader and reveals the avatar
     * view; the int overload does the same from a drawable resource.
     */
    public void setAvatar(String picUrl) {
        if (avatarView != null) {
            ImageLoaderHolder.getLoader().displayCircleImage(avatarView, picUrl);
            avatarView.setVisibility(View.VISIBLE);
        }
    }

    public void setAvatar(int resId) {
        if (avatarView != null) {
            ImageLoaderHolder.getLoader().displayCircleResource(avatarView, resId);
            avatarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other text setters, this one leaves visibility alone, so the award name shows
     * only if the layout already makes it visible.
     */
    public void setAwardName(String awardName) {
        if (awardNameView != null) {
            awardNameView.setText(awardName);
        }
    }

    public void setConfirmListener(LotteryLoginRewardWindow.RewardConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setConfirmText(String confirmText) {
        if (confirmView != null) {
            confirmView.setText(confirmText);
        }
    }

    public void setContent(String content) {
        if (contentText != null) {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }
    }

    public void setDescText(String desc) {
        if (descView != null) {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the icon at the start of the description at its intrinsic size, with a gap of
     * ScreenUtil2.dp2px(context, 8) pixels between icon and text.
     */
    public void setDescText(int iconRes, String desc) {
        if (descView != null) {
            Drawable drawable = descView.getContext().getResources().getDrawable(iconRes);
            descView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            descView.setCompoundDrawablePadding(ScreenUtil2.dp2px(descView.getContext(), 8));
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a CharSequence, so styled text keeps its spans when shown in the title view.
     */
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }
}
