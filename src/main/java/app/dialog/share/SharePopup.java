/*
 * Full-screen popup that passes a tap on each share-target layout to a ShareCallback, and
 * dismisses itself when the background view is tapped. Before calling back,
 * AppUtil.CheckPlatformInstalled checks the matching SHARE_MEDIA platform and a short toast is
 * shown instead when the check fails. The sinaLayout tap skips that check. The popup stays open
 * after a share tap, so closing it is left to the callback.
 */
package app.dialog.share;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obdatix.common.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.tracking.ClickTracker;
import app.util.AppUtil;
import app.util.ToastUtil2;

public class SharePopup extends PopupWindow implements View.OnClickListener {
    /**
     * onClick calls one of these methods per target layout.
     */
    public interface ShareCallback{
        void clickWechat();
        void clickCircle();
        void clickQQ();
        void clickQZone();
        void clickSina();

    }

    public ShareCallback callback;
    public Context context;
    public View contentView;
    public LinearLayout wechatLayout, circleLayout, qqLayout, qzoneLayout, sinaLayout;
    public View bgView;

    public SharePopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.share_bitmap_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The background drawable, together with outside touch and focus, lets the back key and
        // outside touches dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        setFocusable(true);


        initViews();
    }

    private void initViews() {
        wechatLayout = (LinearLayout) contentView.findViewById(R.id.layWeChat);
        circleLayout = (LinearLayout) contentView.findViewById(R.id.layCircle);
        qqLayout = (LinearLayout) contentView.findViewById(R.id.layQQ);
        qzoneLayout = (LinearLayout) contentView.findViewById(R.id.layQZone);
        sinaLayout = (LinearLayout) contentView.findViewById(R.id.laySina);
        bgView = contentView.findViewById(R.id.viewBg);
        wechatLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        bgView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Every click reaches ClickTracker first, whether or not a callback is set.
        ClickTracker.onClick(v);
        if (v == wechatLayout) {
            // With no callback set, nothing happens: no install check and no toast.
            if (callback != null) {
               if (AppUtil.CheckPlatformInstalled(SHARE_MEDIA.WEIXIN, context)) {
                   callback.clickWechat();
               }else {
                   ToastUtil2.showShortStr("请确认是否安装了微信");
               }
            }
        } else if (v == circleLayout) {
            if (callback != null) {
                // The check uses SHARE_MEDIA.WEIXIN_CIRCLE, a different constant from the
                // wechatLayout branch, but shows the same toast text.
                if (AppUtil.CheckPlatformInstalled(SHARE_MEDIA.WEIXIN_CIRCLE, context)) {
                    callback.clickCircle();
                }else {
                    ToastUtil2.showShortStr("请确认是否安装了微信");
                }
            }
        } else if (v == qqLayout) {
            if (callback != null) {
                if (AppUtil.CheckPlatformInstalled(SHARE_MEDIA.QQ, context)) {
                    callback.clickQQ();
                }else {
                    ToastUtil2.showShortStr("请确认是否安装了QQ");
                }
            }
        } else if (v == qzoneLayout) {
            if (callback != null) {
                if (AppUtil.CheckPlatformInstalled(SHARE_MEDIA.QZONE, context)) {
                    callback.clickQZone();
                }else {
                    ToastUtil2.showShortStr("请确认是否安装了QQ");
                }
            }
        } else if (v == sinaLayout) {
            if (callback != null) {
                callback.clickSina();
            }
        }else if (v == bgView){
            dismiss();
        }
    }

    /**
     * Replaces any earlier callback. Passing null makes every share tap do nothing.
     */
    public void setCallBack(ShareCallback callback1) {
        callback = callback1;
    }
}
