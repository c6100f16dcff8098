/*
 * Shows a full-screen popup for a trial task built from a TaskDetailSecBean and tracks whether the
 * user has finished the trial. Tapping the open button checks login and then asks the task
 * presenter for the trial status. A successful status disables the button; a failed status or a
 * request error starts the mini-program jump. onResume repeats the status query while the popup is
 * showing and closes the popup once the status succeeds. All status requests share one
 * CompositeDisposable and one lazily built loading dialog, and the dismiss listener clears the
 * requests and reports demoFinished to the state listener.
 */
package app.task.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;

import app.dialog.LoadingDialog;
import app.lib.image.ImageLoaderHolder;
import app.task.ticket.TaskListContract;
import app.tracking.ClickTracker;
import app.util.AppUtil;
import app.util.LoginUtil;
import app.util.PriceUtils;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

import java.util.List;

public class DemoTaskPopup extends PopupWindow implements View.OnClickListener {

    public DemoCloseListener closeListener;
    public Context context;
    public final View rootView;
    public ImageView closeView;
    public Button openButton;
    public TextView conditionText;
    public ImageView logoView;
    public TextView titleText;
    public TextView contentText;
    public TextView priceText;
    public TaskListContract.TaskListPresenter taskService;
    public TrackPositionIdEntity trackPosition;
    public TaskDetailSecBean taskDetail;
    public CompositeDisposable disposables;
    public LoadingDialog loadingDialog;
    public DemoTaskStateListener stateListener;
    /**
     * 试玩是否完成
     */
    public boolean demoFinished;

    public DemoTaskPopup(Context context, TaskDetailSecBean taskDetail, TaskListContract.TaskListPresenter taskService) {
        super(context);
        this.context = context;
        this.taskService = taskService;
        this.taskDetail = taskDetail;
        // Fixed position ids that TrackEventUtil receives for the open-button click event.
        trackPosition = new TrackPositionIdEntity(1120L, 1001L);
        // Holds every in-flight status request so that dismissal can cancel them all at once.
        disposables = new CompositeDisposable();
        rootView = LayoutInflater.from(context).inflate(R.layout.task_pop_task_demo, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets PopupWindow handle outside touches, so the
        // setOutsideTouchable call below can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // initView reads taskDetail, so the bean must be assigned above and must be non-null at
        // construction.
        initView();
    }

    private void initView() {
        closeView = rootView.findViewById(R.id.iv_close);
        openButton = rootView.findViewById(R.id.bt_open);
        conditionText = rootView.findViewById(R.id.condition);
        logoView = rootView.findViewById(R.id.demo_logo);
        titleText = rootView.findViewById(R.id.demo_title);
        contentText = rootView.findViewById(R.id.demo_content);
        priceText = rootView.findViewById(R.id.demo_price);
        closeView.setOnClickListener(this);
        openButton.setOnClickListener(this);
        ImageLoaderHolder.getLoader().displayRoundCornersImage(logoView, taskDetail.logoUrl, ScreenUtil2.dp2px(context, 8), 0);
        titleText.setText(taskDetail.appletName);
        contentText.setText(taskDetail.appletDesc);
        // A payType of 1 shows the score with its points unit in the accent colour; any other
        // payType shows the price in yuan in orange.
        if (taskDetail.payType == 1) {
            priceText.setText(PriceUtils.getPrice(taskDetail.score, "青豆"));
            priceText.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            priceText.setTextColor(context.getResources().getColor(R.color.c_ff8000));
            priceText.setText(PriceUtils.getPrice(taskDetail.price, "元"));
        }
        SpannableString spanConditionString;
        // A playTime of 0 uses the fixed text and highlights nothing.
        if (taskDetail.playTime == 0) {
            spanConditionString = new SpannableString("2.试玩任意时间");
        } else {
            spanConditionString = new SpannableString(context.getString(R.string.effective_des, taskDetail.playTime));
            // The highlight assumes the formatted effective_des string puts playTime at index 4.
            // For playTime 30, the span covers indices 4 to 6, which are the two digits of 30.
            spanConditionString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_ff8000)),
                    4, 4 + Integer.toString(taskDetail.playTime).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        conditionText.setText(spanConditionString);

        // Runs on every dismissal, whether from the close button, an outside touch or onResume.
        // The listener receives demoFinished as it stands at that moment.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // clear rather than dispose keeps the container usable, so requests added after a
                // later show are still tracked.
                if (disposables != null) disposables.clear();
                if (stateListener != null) {
                    stateListener.onDismissDemoTaskState(demoFinished);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // dismiss runs first, so the state listener is notified before closeListener.onClose.
        if (v.getId() == R.id.iv_close) {
            dismiss();
            if (closeListener != null) closeListener.onClose();
        } else if (v.getId() == R.id.bt_open) {
            {
                //试玩C点
                TrackEventUtil.statisticTaskEventActionC(trackPosition, 1L, taskDetail.taskBaseId);
                //没有登录
                if (LoginUtil.isLogout(v.getContext())) {
                    ToastUtil2.showShortStr(R.string.should_login);
                    NavigationBuilderImpl.newInstance("/login/login")
                            .navigation(v.getContext());
                    return;
                }
                // The loading dialog appears on subscription and is hidden on completion. The
                // error consumer hides it separately because doOnComplete does not run on error.
                disposables.add(requestDemoApplyState(taskDetail.taskBaseId)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showLoadingDialog();
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissLoadingDialog();
                            }
                        })
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                // A successful status means the trial is already recorded, so the
                                // button is disabled instead of jumping again. Any other status,
                                // and any error below, goes to jumpToApplet.
                                if (baseResponse.getSuccess()){
                                    openButton.setEnabled(false);
                                    openButton.setText("已经试玩");
                                }else {
                                    jumpToApplet(v);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                jumpToApplet(v);
                                dismissLoadingDialog();
                            }
                        })
                );
            }
        }
    }

    /**
     * This only works with WeChat installed and midApplet present. It adds the token and taskId to
     * the "path" entry of midApplet.param for the jump only, then restores the original param.
     */
    private void jumpToApplet(View v) {
        if (AppUtil.isWeixinAvilible(v.getContext())) {
            // Without midApplet there is no jump target, so only a toast is shown.
            if (taskDetail.midApplet == null) {
                ToastUtil2.showShortStr("数据异常");
                return;
            }
            // midApplet.param holds a JSON array of key/value entries. A "path" value such as
            // "pages/a" becomes "pages/a?token=<token>&taskId=<taskBaseId>".
            List<JumpParamEntity> jumpParamEntities = new Gson().fromJson(taskDetail.midApplet.param, new TypeToken<List<JumpParamEntity>>() {
            }.getType());
            for (JumpParamEntity entity : jumpParamEntities) {
                if ("path".equals(entity.key)) {
                    entity.value = entity.value + "?token=" + DBUtil.getToken(v.getContext())
                            + "&taskId=" + taskDetail.taskBaseId;
                }
            }
            // The modified JSON is put on the bean because JumpUtil.jump reads it from midApplet.
            // Restoring it afterwards means the next jump starts from the unmodified path and does
            // not append the query twice.
            String originalParam = taskDetail.midApplet.param;
            taskDetail.midApplet.param = new Gson().toJson(jumpParamEntities);
            JumpUtil.jump(v.getContext(), taskDetail.midApplet);
            taskDetail.midApplet.param = originalParam;
            // Starting the trial resets the flag; only a later successful status in onResume sets
            // it to true.
            demoFinished = false;
        } else {
            ToastUtil2.showShortStr("请先安装微信哦~");
        }
    }

    /**
     * 获取体验任务状态
     */
    private Observable<BaseResponse> requestDemoApplyState(long taskId) {
        // The presenter call runs on the IO scheduler and delivers on the main thread, so
        // subscribers may update views directly.
        return taskService.getWeChatDemoApplyState(taskId).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void setDemoCloseListener(DemoCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setDemoTaskStateListener(DemoTaskStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface DemoCloseListener {
        void onClose();
    }

    public interface DemoTaskStateListener {
        void onDismissDemoTaskState(boolean isFinished);
    }

    public void showLoadingDialog() {
        // Built on first use and reused by later requests.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog.Builder().build(context);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // The dialog is dismissed only while context is an Activity that is neither destroyed nor
        // finishing, so a callback arriving after the Activity is gone does not touch its window.
        if (context instanceof Activity) {
            boolean isDestroyed = ((Activity) context).isDestroyed();
            if (!isDestroyed && !((Activity) context).isFinishing()) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * 弹窗显示中时查询小程序试玩状态
     */
    public void onResume() {
        // Queries only while the popup is visible, a bean is set and the user is logged in.
        if (isShowing() && taskDetail != null && !LoginUtil.isLogout(context)) {
            disposables.add(requestDemoApplyState(taskDetail.taskBaseId)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showLoadingDialog();
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            dismissLoadingDialog();
                        }
                    })
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            // dismiss() below clears the disposables, which disposes this
                            // subscription, so doOnComplete may not run and the dialog has to be
                            // hidden here.
                            dismissLoadingDialog();
                            if (baseResponse.getSuccess()) {
                                // The flag is set before dismiss() because the dismiss listener
                                // reads it synchronously and passes it to the state listener.
                                demoFinished = true;
                                ToastUtil2.showShortStr("试玩完成");
                                dismiss();
                            } else demoFinished = false;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoadingDialog();
                        }
                    }));
        }
    }

    /**
     * Replaces the bean used by later clicks and onResume; views filled in initView keep their old
     * text.
     */
    public void setTaskDetailSecBean(TaskDetailSecBean taskDetail) {
        this.taskDetail = taskDetail;
    }
}
