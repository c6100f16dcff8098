/*
 * Shows a full-screen popup with an activity image taken from a jump entity, and routes taps on
 * it. The constructor inflates the layout, loads the image, wires the close button, image and root
 * layout to one click handler, picks a tracking position and reports two exposure events. A tap on
 * the image navigates before closing, while the other two taps only close, and each tap records
 * its own click code. Every dismissal posts a Message10 on the shared event bus.
 */
package redpacket.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qt.recruit.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import app.eventbus.EventBusHolder;
import app.message.Message10;
import app.util.LoginUtil;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

public class RedActivityPopup extends PopupWindow implements View.OnClickListener {
    public Context context;
    public View contentView;
    public ImageView closeButton,activityImage;
    public JumpEntity jumpEntity;
    public LinearLayout rootLayout;//window的根布局
    public TrackPositionIdEntity trackPositionId;
    public RedActivityPopup(Context context, JumpEntity jumpEntity) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_red_activity, null);
        setContentView(contentView);
        closeButton = contentView.findViewById(R.id.iv_popup_activity_close);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        activityImage = contentView.findViewById(R.id.siv_popup_activity);
        this.jumpEntity=jumpEntity;
        ImageLoaderHolder.getLoader().displayImage(activityImage,jumpEntity.image);

        // This id comes from the com.obdatix.point R class, and onClick compares against that same
        // class.
        rootLayout= (LinearLayout)contentView.findViewById(com.obdatix.point.R.id.lay_activity_root);
        closeButton.setOnClickListener(this);
        activityImage.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        // A background drawable is set with setOutsideTouchable so that touches outside the
        // content can dismiss the window on platform versions that need a background for this.
        this.setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // With clipping off, the full-size window may extend past the screen bounds.
        setClippingEnabled(false);

        // The first position id stays 1007 in both cases. Only the second id changes, to 1005 for
        // the new-person key and 1001 for any other key.
        if ("USER_NEW_PERSON_PAGE".equals(jumpEntity.jumpKey)) {//新人
            trackPositionId = new TrackPositionIdEntity(1007L, 1005L);
        } else {
            trackPositionId = new TrackPositionIdEntity(1007L, 1001L);
        }


        // Action codes 1 and 2 are reported together, once each time a popup is constructed.
        TrackEventUtil.statisticNewEventActionP(trackPositionId,1L, this.jumpEntity);
        TrackEventUtil.statisticNewEventActionP(trackPositionId,2L, this.jumpEntity);


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The message is posted after the window has closed, and because every click path ends in
        // dismiss, each closing tap posts it once.
        EventBusHolder.getEventBus().post(new Message10());
    }

    /**
     * A null entity does nothing. A logged-out user whose key is the new-person page is sent to
     * login with the fromRedPacket flag instead of the target.
     */
    public void jump() {
        BaseJumpEntity entity = this.jumpEntity;
        if(entity!=null){
            //统一登录拦截
            if ("USER_NEW_PERSON_PAGE".equals(entity.jumpKey) && LoginUtil.isLogout(context)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromRedPacket", true);
                NavigationBuilderImpl.newInstance("/login/login").withBundle(bundle).navigation(context);
            } else {
                JumpUtil.jump(context, jumpEntity);
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Click codes are 2 for the close button, 3 for the root background and 1 for the image.
        int id = view.getId();
        if (id == R.id.iv_popup_activity_close) {
            TrackEventUtil.statisticNewEventActionC(trackPositionId,2L, jumpEntity);
            dismiss();
        } else if (id == com.obdatix.point.R.id.lay_activity_root) {
            TrackEventUtil.statisticNewEventActionC(trackPositionId,3L, jumpEntity);
            dismiss();
        } else if (id == R.id.siv_popup_activity) {
            jump();
            TrackEventUtil.statisticNewEventActionC(trackPositionId,1L, jumpEntity);
            dismiss();
        }
    }
}
