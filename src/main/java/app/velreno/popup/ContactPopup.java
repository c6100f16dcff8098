/*
 * Full-screen sheet that shows one contact channel and acts on it. setData picks the title, logo
 * and button label from type 1–6 (QQ, WeChat, QQ group, official account, phone, DingTalk), sends
 * the exposure traces and binds the action button. Copy-type channels copy the content and open
 * the matching app. Phone hands the number to a context that implements PhoneCallListener. QQ
 * first fetches the number through QqContactHelper. After an action the popup dismisses and
 * reports the contact through ContactPresenter; for QQ this waits until the helper completes.
 * Showing slides the content up, and dismissing slides it down, then closes after 200 ms.
 */
package app.velreno.popup;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;

import app.countdown.ContactPresenter;
import app.jobs.callback.PhoneCallListener;
import e.g0.d.e.c.support.QqContactHelper;
import app.tracking.ClickTracker;
import app.util.AppUtil;
import app.util.ScreenUtil2;
import app.util.ThreadUtils;
import app.util.ToastUtil2;

public class ContactPopup extends PopupWindow {
    public RelativeLayout otherContactLayout;
    public LinearLayout contentLayout;
    public ImageView logoView;
    public TextView contactView;
    public TextView actionView;
    public TextView chatView;
    /**
     * Slide distance in pixels, shared by slideIn and slideOut.
     */
    public int contentHeight = 0;
    public ObjectAnimator slideAnimator;

    public ChatClickListener chatClickListener;
    /**
     * exposureTrace covers the action button, with its position taken from type. contactTrace
     * covers the chat button, with fixed position 7. Both get an exposure in setData and a click
     * when their button is pressed.
     */
    public TraceData exposureTrace = new TraceData();
    public TraceData contactTrace = new TraceData();

    public void setChatBtnClickListener(ChatClickListener chatClickListener) {
        this.chatClickListener = chatClickListener;
    }

    public Context context;
    public ContactPopup(Context context) {
        this.context=context;

        View mPopupWindowView = LayoutInflater.from(context).inflate(R.layout.layout_contact_pw, null);
        setContentView(mPopupWindowView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);    //设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);    //设置弹出窗口的高
        this.setFocusable(true);
        otherContactLayout = mPopupWindowView.findViewById(R.id.rlOtherContact);
        contentLayout = mPopupWindowView.findViewById(R.id.lLayout);
        logoView=mPopupWindowView.findViewById(R.id.imgLogo);
        contactView=mPopupWindowView.findViewById(R.id.tvContact);
        actionView=mPopupWindowView.findViewById(R.id.btnContact);
        chatView =mPopupWindowView.findViewById(R.id.tv_chat);

        // The layout has not been measured yet, so the height is normally 0 here and 215 dp in
        // pixels is used instead.
        contentHeight = contentLayout.getHeight();
        if (contentHeight == 0) {
            contentHeight = ScreenUtil2.dp2px(context, 215);
        }

        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v );
                if (null != chatClickListener) {
                    chatClickListener.onChatBtnClick(v);
                }

                // The chat click is traced whether or not a listener is set.
                TraceDataUtil.INSTANCE.traceClickEvent(contactTrace);
                dismiss();
            }
        });

        mPopupWindowView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v );
                dismiss();
            }
        });
        this.setAnimationStyle(R.style.popupWindowAnimationAlpah);

    }

    /**
     * Read by uploadContacted, which sends it as a string.
     */
    public long userId;

    /**
     * The action button does nothing until this runs, because its listener is attached only here.
     * A later call replaces that listener and re-traces exposures. A type outside 1–6 keeps the
     * phone logo, an empty title prefix and the copy label.
     */
    public void setData(final int type, final String content, final long userId, final long jobId,final TrackPositionIdEntity trackPositionIdEntity) {
        exposureTrace.setTracePositon(trackPositionIdEntity,type );
        contactTrace.setTracePositon(trackPositionIdEntity, 7L);
        TraceDataUtil.INSTANCE.traceExposureEvent(exposureTrace);
        TraceDataUtil.INSTANCE.traceExposureEvent(contactTrace);

        this.userId=userId;
        StringBuilder title = new StringBuilder();
        int logoResid = R.drawable.job_phone_logo;
        String btnText = context.getResources().getString(R.string.job_copy_add);
        switch (type) {
            case 1:
                title.append("QQ");
                logoResid = R.drawable.job_qq_logo;
                break;
            case 2:
                title.append("微信：");
                logoResid = R.drawable.job_wechat_logo;
                break;
            case 3:
                title.append("QQ群：");
                logoResid = R.drawable.job_qq_logo;
                break;
            case 4:
                title.append("公众号：");
                logoResid = R.drawable.job_wechat_logo;
                break;
            case 5:
                title.append("电话：");
                btnText = context.getResources().getString(R.string.job_call);
                break;
            case 6:
                title.append("钉钉：");
                logoResid = R.drawable.job_dingding_logo;
                break;
        }
        // QQ shows only its label, and its number is fetched on click. For example, type 2 with
        // content abc shows "微信：abc".
        if (!TextUtils.isEmpty(content) && type != 1) {
            title.append( content);
        }
        contactView.setText(title.toString());
        logoView.setImageResource(logoResid);
        actionView.setText(btnText);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v );
                switch (type) {
                    //QQ号
                    case 1:
                        QqContactHelper qqContactHelper = new QqContactHelper(context);
                        // For QQ, dismissing and reporting happen in onComplete, which is why the
                        // common dismiss at the end of this handler skips type 1.
                        qqContactHelper.getQQContact(jobId, userId, type, new QqContactHelper.QqContactCallback() {

                            @Override
                            public void onContact(String content) {
                                if (copyToClipboard(content)) {
                                    ToastUtil2.showCustomizeImgToast(context, "QQ号复制成功\n正在唤起QQ...", R.drawable.ic_toast_qq);
                                    AppUtil.launchQQChat(context, content, jobId);
                                }
                            }

                            @Override
                            public void onComplete() {
                                dismiss();
                                uploadContacted();
                            }
                        });
                        break;
                    //微信号
                    case 2:
                    case 4:
                        // Nothing is launched when the content is empty or the clipboard could not
                        // be set.
                        if (copyToClipboard(content)) {
                            ToastUtil2.showShortStr("复制成功");
                            AppUtil.launchWeixin(context);
                        }
                        break;
                    //QQ群
                    case 3:
                        if (copyToClipboard(content)) {
                            ToastUtil2.showShortStr("复制成功");
                            AppUtil.launchQQ(context);
                        }
                        break;

                    //电话
                    case 5:
                        if (!TextUtils.isEmpty(content)) {
                            // The call goes through only when the popup's context implements
                            // PhoneCallListener; otherwise the click just dismisses.
                            if(context instanceof PhoneCallListener){
                                ((PhoneCallListener) context).accessPhoneCall(content);
                            }
                        }
                        break;
                    case 6:
                        if (copyToClipboard(content)) {
                            ToastUtil2.showShortStr("复制成功");
                            AppUtil.launchDingding(context);
                        }
                        break;
                }

                // Every type traces the click here, including QQ before its helper has completed.
                TraceDataUtil.INSTANCE.traceClickEvent(exposureTrace);
                if (type != 1) {
                    dismiss();
                    uploadContacted();
                }
            }
        });

        // Hides the other-contact section when the stored apply-process type is 3, and shows it
        // otherwise.
        if (otherContactLayout != null && otherContactLayout.getContext() != null) {
            int applyType = SPUtil.getApplyProcessType(otherContactLayout.getContext());
            otherContactLayout.setVisibility(applyType == 3 ? View.GONE : View.VISIBLE);
        }
    }

    public void uploadContacted() {
        ContactPresenter mContactPresenter = new ContactPresenter(context);
        mContactPresenter.uploadUserContacted(String.valueOf(userId));
    }

    /**
     * Returns true only when the content is non-empty and the primary clip was set. Any exception
     * is caught and gives false, so callers skip the app launch.
     */
    private boolean copyToClipboard(String content){
        try {
            if (!TextUtils.isEmpty(content)) {
                ClipboardManager clipboardManager=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData=ClipData.newPlainText("jobContact",content);
                if(clipboardManager!=null) {
                    clipboardManager.setPrimaryClip(clipData);
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Moves the content from rest down by contentHeight over 200 ms, the same as the delay in
     * dismiss.
     */
    private void slideOut() {
        slideAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0f, contentHeight);
        slideAnimator.setDuration(200);
        slideAnimator.start();
    }

    /**
     * Starts the content contentHeight below its rest position and brings it to 0 over 300 ms.
     */
    private void slideIn() {
        slideAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", contentHeight, 0f);
        slideAnimator.setDuration(300);
        slideAnimator.start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        slideIn();
    }

    /**
     * The real dismiss is delayed 200 ms so slideOut can finish first. super is named explicitly
     * so this override is not re-entered. Each call starts a new slide and a new delayed dismiss.
     */
    @Override
    public void dismiss() {
        slideOut();
        ThreadUtils.INSTANCE.uiDelay(200, new Runnable() {
            @Override
            public void run() {
                ContactPopup.super.dismiss();
            }
        });
    }

    public interface ChatClickListener {
        void onChatBtnClick(View view);
    }
}
