/*
 * Builds the "more" screen for a chat peer, with a report popup and a block-list toggle. The peer
 * id comes from the intent extra keyed by tag, and the screen closes at once if it is empty. On
 * start it shows a loading dialog and asks AppClientUtil whether the peer is blocked. The checkbox
 * listener is attached only in onComplete, so setting the initial state never sends a request.
 * Later toggles add or remove the peer and undo the box on failure.
 */
package com.obdatix.customer.message.im;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.message.R;
import com.obdatix.lib.base.BaseBackActivity;

import app.util.ToastUtil2;
import app.common.module.message.widget.popup.ReportPopup;
import app.tracking.ClickTracker;
import app.im.AppClientUtil;
import app.im.util.BlockBroadcastHelper;
import app.callback.BlockCallback;
import app.callback.ResultCallback;

@Route(name = "更多消息", path = "/message/more")
public class MessageMoreActivity extends BaseBackActivity {

    /**
     * Also used as the intent extra key for the target user id, so callers must put the id under
     * this class's simple name.
     */
    public static final String tag = MessageMoreActivity.class.getSimpleName();

    public String targetUserId;

    public CheckBox blackCheckBox ;

    public ReportPopup reportPopup;
    public View rootView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_more;
    }

    @Override
    public void initView() {
        if (getIntent() != null){
            targetUserId = getIntent().getStringExtra(tag);
        }


        if(TextUtils.isEmpty(targetUserId)){
            ToastUtil2.showShortStr("数据错误");
            finish();
            return;
        }
        rootView = findViewById(R.id.rootView);
        setTitle("更多");
        blackCheckBox = (CheckBox)findViewById(R.id.checkbox);
        findViewById(R.id.complain).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Created lazily once with the application context and reused on later taps.
                if(reportPopup == null){
                    reportPopup = new ReportPopup(getApplication());
                }

                // Prevents stacking a second popup while one is showing.
                if(! reportPopup.isShowing()){
                    reportPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
                }

            }

        });

        showLoadingDialog();
        AppClientUtil.checkBlack(targetUserId, new BlockCallback() {
            @Override
              public void onBlack(String content) {
                 // Runs before the listener exists, so checking the box here does not trigger
                 // addBlackList.
                 blackCheckBox.setChecked(true);
              }

            @Override
                public void onComplete() {
                    dismissLoadingDialog();
                    // Attaching here, after the query, is what keeps the initial state from being
                    // sent back as a user change.
                    blackCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                            ClickTracker.onCheckedChanged(this, buttonView, isChecked);
                            // Kept so the error path can reattach this same listener after undoing
                            // the change.
                            final CompoundButton.OnCheckedChangeListener listener = this;

                            ResultCallback callback = new ResultCallback(){
                                @Override
                                public void onError(int i, String error) {
                                    ToastUtil2.showShortStr("操作失败");
                                    // The listener is detached, the box flipped back and the
                                    // listener reattached, so undoing the change sends no request;
                                    // for example, a failed add unchecks the box without calling
                                    // deleteBlackList.
                                    buttonView.setOnCheckedChangeListener(null);
                                    buttonView.setChecked(!isChecked);
                                    buttonView.setOnCheckedChangeListener(listener);
                                }

                                @Override
                                public void onSuccess() {
                                    ToastUtil2.showShortStr("操作成功");
                                    // Tells other screens the block list changed; sent only on
                                    // success.
                                    BlockBroadcastHelper.sendBlockBroadcast(MessageMoreActivity.this);
                                }
                            };

                            if(isChecked){
                                AppClientUtil.addBlackList(targetUserId, callback);
                            }else {
                                AppClientUtil.deleteBlackList(targetUserId, callback);
                            }
                        }
                    });
                }
            });

    }
}
