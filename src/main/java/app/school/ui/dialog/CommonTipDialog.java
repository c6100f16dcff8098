/*
 * Builds and configures a tip dialog based on ImageDialog. Builder collects optional title, tips,
 * content, button text and listener, top image, button background, custom content view, close
 * option and tracking entity. create() then copies onto a new dialog only the values that were
 * actually set, so the dialog's own defaults remain for the rest. When a tracking entity is
 * attached, the dialog reports two tracking events each time its window gains focus.
 */
package app.school.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;

import app.dialog.bottomlist.ImageDialog;
import app.util.TrackEventUtil;

public class CommonTipDialog extends ImageDialog {
    public TrackPositionIdEntity trackPositionIdEntity;
    public CommonTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Without a tracking entity the dialog sends no events.
        if(trackPositionIdEntity == null)return;
        // Runs on every focus gain, not only on the first show, so returning to the dialog from
        // another window reports both events again.
        if(hasFocus){
            TrackEventUtil.statisticNewEventActionP(trackPositionIdEntity, 1L, new JumpEntity());
            TrackEventUtil.statisticNewEventActionP(trackPositionIdEntity, 2L, new JumpEntity());
        }
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    public static class Builder {
        public Context context;
        public String title;
        public String tips;
        public CharSequence content;
        public String confirmText;
        public ConfirmListener confirmListener;
        public int topImgRes;
        public String topImgUrl;
        /**
         * Unlike the other fields, these two are always applied in create(), so the close control
         * starts hidden and the top image starts shown.
         */
        public boolean showClose = false;
        public boolean showTopImg = true;
        public int confirmBgRes;
        public View contentView;
        public TrackPositionIdEntity trackPositionIdEntity;
        public CloseListener closeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTipsText(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTopImgRes(int topImgRes) {
            this.topImgRes = topImgRes;
            return this;
        }

        public Builder setTopImgUrl(String topImgUrl) {
            this.topImgUrl = topImgUrl;
            return this;
        }

        public Builder setShowTopImg(boolean showTopImg) {
            this.showTopImg = showTopImg;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setContent(CharSequence content){
            this.content =  content;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * A null listener leaves the dialog's own confirm behaviour in place, because create()
         * skips null listeners.
         */
        public Builder setPositiveButton(String confirmText, ConfirmListener confirmListener) {
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setPosBtnRes(int confirmBgRes) {
            this.confirmBgRes = confirmBgRes;
            return this;
        }

        public Builder setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
            this.trackPositionIdEntity = trackPositionIdEntity;
            return this;
        }

         /**
          * The one-argument setShowClose does not clear a close listener that was set here
          * earlier.
          */
         public Builder setShowClose(boolean showClose, CloseListener closeListener) {
            this.showClose = showClose;
            this.closeListener = closeListener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current builder fields, so one builder can create
         * several identical dialogs.
         */
        public CommonTipDialog create() {
            CommonTipDialog dialog = new CommonTipDialog(context);

            if (!TextUtils.isEmpty(title)) {
                dialog.setTvTitle(title);
            }

            if (!TextUtils.isEmpty(tips)) {
                dialog.setTvTips(tips);
            }

            if (content != null) {
                dialog.setTvContent(content);
            }

            if (!TextUtils.isEmpty(confirmText)) {
                dialog.setTvConfirm(confirmText);
            }

            if (confirmListener != null) {
                dialog.setConfirmListener(confirmListener);
            }

            // Zero counts as unset for resource ids, here and for confirmBgRes.
            if (topImgRes != 0) {
                dialog.setTopImgRes(topImgRes);
            }

            // When both an image resource and a URL are set, both are passed on, and the URL is
            // applied second.
            if (!TextUtils.isEmpty(topImgUrl)) {
                dialog.setTopImgUrl(topImgUrl);
            }

            if (confirmBgRes != 0) {
                dialog.setConfirmBgRes(confirmBgRes);
            }

            if (contentView != null) {
                dialog.setLlContentView(contentView);
            }

            if(closeListener != null){
                dialog.setCloseListener(closeListener);
            }

            if(trackPositionIdEntity != null){
                dialog.setTrackPositionIdEntity(trackPositionIdEntity);
            }

            // Applied without a check, so the builder defaults always override the dialog's own
            // close and top-image visibility.
            dialog.setCloseShow(showClose);
            dialog.setTopImgShow(showTopImg);
            return dialog;
        }
    }
}
