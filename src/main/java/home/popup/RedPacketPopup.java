/*
 * Full-screen red-packet popup, registered on the shared EventBus when built. Tapping receive
 * records a tracking event, then routes to login if logged out or to the new-user home route
 * otherwise, and dismisses. receiveRedPackage is a separate path: it calls the API with a loading
 * dialog shown on subscribe, and a successful response with a non-null sign dismisses the popup
 * and hands the sign to the OpenListener. Every dismiss posts a PopupDismissEvent, and
 * showAtLocation records a tracking event.
 */
package home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.api2.NewPeopleApiService;
import app.dialog.LoadingDialog;
import app.eventbus.EventBusHolder;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.message.PopupDismissEvent;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.tracking.ClickTracker;
import app.util.LoginUtil;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

import java.util.HashMap;

public class RedPacketPopup extends PopupWindow implements View.OnClickListener {
    public static final int DEFAULT_TAG = 1;

    public Context context;
    public View contentView;
    public ImageView closeView;
    public View receiveView;
    public LoadingDialog loadingDialog;
    public OpenListener openListener;
    public TrackPositionIdEntity trackPosition;
    public JumpEntity jumpEntity;


    public RedPacketPopup(Context context) {
        this(context, null);
    }

    public RedPacketPopup(Context context, TodayTaskEntity red) {
        // The same position entity and jump entity feed both tracking calls, on show and on the
        // receive click.
        trackPosition = new TrackPositionIdEntity(1006L, 1001L);
        jumpEntity = new JumpEntity();
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.home_popup_new_red_packet, null, false);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        setClippingEnabled(false);//允许弹窗超出屏幕边界显示
        closeView = contentView.findViewById(R.id.iv_close);
        receiveView = contentView.findViewById(R.id.tv_red_packet_receive);

        closeView.setOnClickListener(this);
        receiveView.setOnClickListener(this);
        // Registration happens in the constructor, so each new instance is registered with the
        // shared bus under the class's simple name.
        EventBusHolder.getEventBus().register(this, RedPacketPopup.class.getSimpleName());

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after super.dismiss, so the window is already gone; it runs for every dismiss in
        // this class, whether from close, receive, an opened sign or an error.
        EventBusHolder.getEventBus().post(new PopupDismissEvent());
    }

    public void dismissLoadingDialog() {
        // The loading dialog is only dismissed when the context is an Activity that is neither
        // destroyed nor finishing; with any other context this does nothing.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // Branches on view id rather than on view identity, matching the ids looked up in the
        // constructor.
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_red_packet_receive) {
            TrackEventUtil.statisticNewEventActionC(trackPosition, 12L, jumpEntity);
            //领取逻辑
            if (LoginUtil.isLogout(context)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromRedPacket", true);
                NavigationBuilderImpl.newInstance("/login/login")
                        .withBundle(bundle)
                        .navigation(context);
                dismiss();
            } else {
                NavigationBuilderImpl.newInstance("/homepage/newuser/home")
                        .navigation(context);
                dismiss();
            }
        }
    }

    public void receiveRedPackage() {
        ApiFactory.create(NewPeopleApiService.class).receiveRedPackage(new HashMap<>())
                .compose(new ErrorHandlingSubscriber<>(context))
                .doOnSubscribe(disposable -> showLoadingDialog()).subscribe(new BaseObserver<BaseResponse<NewPeopleRedPackageEntity.Sign>>(context) {
            @Override
            public void onNext(BaseResponse<NewPeopleRedPackageEntity.Sign> t) {
                // A response whose success flag is false does nothing here.
                if (t.getSuccess()) {
                    setOpenData(t.getData(), true);
                }
            }

            @Override
            public void onBusinessError(BusinessException e) {
                super.onBusinessError(e);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    public void setCloseData() {
        receiveView.setVisibility(View.VISIBLE);
    }

    /**
     * A null sign leaves the popup open and the listener uncalled; otherwise the popup is
     * dismissed before the listener runs.
     */
    public void setOpenData(NewPeopleRedPackageEntity.Sign sign, boolean isSuccess) {
        if (sign != null) {
            dismiss();
            if (null != openListener) {
                openListener.onOpen(sign);
            }
        }
    }
    public void setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Tracking runs after super.showAtLocation, so it fires only for this show method, not for
        // other ways of showing the popup.
        super.showAtLocation(parent, gravity, x, y);
        TrackEventUtil.statisticNewEventActionP(trackPosition, 12L, jumpEntity);
    }

    public void showLoadingDialog() {
        // The dialog is created once, on first use, and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().build(context);
        }
        loadingDialog.show();
    }

    /**
     * Called with the sign from setOpenData when that sign is non-null; set through
     * setOpenListener.
     */
    public interface OpenListener {
        void onOpen(NewPeopleRedPackageEntity.Sign sign);
    }
}
