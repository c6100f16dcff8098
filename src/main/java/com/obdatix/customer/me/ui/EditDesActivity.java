/*
 * Lets the user edit a self description. The current text arrives in the intent under EXTRA_KEY,
 * and tapping save sends non-empty text to the resume update API. On a successful response the
 * text goes back to the caller under EXTRA_KEY with RESULT_OK, and the screen closes. Opening,
 * saving and backing out all use the same bottom slide animation. Pressing back hides the soft
 * keyboard first.
 */
package com.obdatix.customer.me.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.edittext.QtsMultiEditLayout;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.tracking.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 编辑自我描述
 */

public class EditDesActivity extends AbsBackActivity<Presenter> implements PresenterView<Presenter> {
    public QtsMultiEditLayout multiEditLayout;
    public Button saveButton;
    /**
     * Key used both for the incoming description extra and for the edited text in the result
     * intent; its value is the class's simple name.
     */
    public static final String EXTRA_KEY = EditDesActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.me_activity_des_edit;
    }

    @Override
    public void initView() {
        // Applies the bottom slide animation as the screen opens.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        String des = getIntent().getStringExtra(EXTRA_KEY);
        setBackIconRes(R.drawable.close_dark);
        saveButton = findViewById(R.id.save);
        multiEditLayout = findViewById(R.id.editMulti);
        // The title is made non-focusable and disabled so that only the content field takes input;
        // focus is then handed to the layout.
        multiEditLayout.getTitle().setFocusable(false);
        multiEditLayout.setFocusableInTouchMode(false);
        multiEditLayout.getTitle().setEnabled(false);
        multiEditLayout.getTitle().setText("自我描述");
        multiEditLayout.getContent().setText(des);
        multiEditLayout.setFocusable(true);
        multiEditLayout.setFocusableInTouchMode(true);
        multiEditLayout.requestFocus();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // TextUtils.isEmpty checks only for zero length, so text made only of spaces is
                // still sent.
                if (!TextUtils.isEmpty(multiEditLayout.getContent().getText().toString())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The description is sent under the field name "introduction", and it is the
                    // only entry in the map.
                    map.put("introduction", multiEditLayout.getContent().getText().toString());
                    ApiFactory.create(MineApi.class)
                            .updateResumeBaseData(map)
                            .compose(new ErrorHandlingSubscriber<>(getViewActivity()))
                            .compose(bindToLifecycle())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    // Progress shows as soon as the request is subscribed, before
                                    // any network response.
                                    showProgress();
                                }
                            })
                            .subscribe(new BaseObserver<BaseResponse>(getViewActivity()) {
                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    // If the response reports failure, nothing happens here and
                                    // the screen stays open with the entered text.
                                    if (baseResponse.getSuccess()) {
                                        Intent result = new Intent();
                                        // The text is read from the field again at response time
                                        // and returned to the caller under the same key.
                                        result.putExtra(EXTRA_KEY, multiEditLayout.getContent().getText().toString());
                                        setResult(RESULT_OK, result);
                                        finish();
                                        // overridePendingTransition must follow finish directly to
                                        // replace the default closing animation.
                                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    // Hides the progress that was shown at subscribe time, once
                                    // the observer completes.
                                    hideProgress();
                                }
                            });
                } else {
                    ToastUtil2.showShortStr("描述不能为空");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //触摸返回键，关闭输入法
        InputMethodManager imm = (InputMethodManager) EditDesActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs a window token, so a focused view with a token is required
        // before the call.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Default back handling finishes the activity, so the transition call after it sets the
        // closing animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
