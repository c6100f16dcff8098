/*
 * A FrameLayout for one sign-up step. Each constructor inflates layout_signup_step_widget into
 * itself; setContentText fills the step number, name and content, and setViewLine toggles the
 * divider. setCopyBtn shows a copy button only for an entity with a non-empty contact number and
 * button status "2". A click runs buildCopyAction, which chooses by contactWay between a QQ
 * contact dialog (way 1) and a direct clipboard copy with a matching toast (ways 2 to 6). Child
 * views are found once and kept in viewCache by id.
 */
package com.obdatix.customer.jobs.job.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdatix.common.view.StyleTextView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import app.school.ui.dialog.CommonTipDialog;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.tracking.ClickTracker;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 报名步骤widget，展示步骤内容及复制联系方式按钮
 */
public final class QtJobStepWidget extends FrameLayout {

    /**
     * Created lazily by _$_findCachedViewById; it maps autoboxed view ids to child Views.
     */
    public HashMap viewCache;

    public QtJobStepWidget(@NotNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_signup_step_widget, this, true);
    }

    public QtJobStepWidget(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_signup_step_widget, this, true);
    }

    public QtJobStepWidget(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_signup_step_widget, this, true);
    }

    /**
     * Values go straight to setText, so for plain TextViews a null argument shows empty text.
     */
    public final void setContentText(@Nullable String step, @Nullable String title, @Nullable String content) {
        ((StyleTextView) _$_findCachedViewById(R.id.tvStepNo)).setText(step);
        ((TextView) _$_findCachedViewById(R.id.tvStepName)).setText(title);
        ((TextView) _$_findCachedViewById(R.id.tvStepContent)).setText(content);
    }

    public final void setCopyBtn(@Nullable String copy, @Nullable final WorkDetailEntity workDetailEntity) {
        // Both checks are null-safe: with a null entity each getter yields null, which fails both
        // conditions. Example: contactNo "12345" with status "2" shows the button, while status
        // "1" or an empty contactNo leaves the button's visibility unchanged.
        if (!TextUtils.isEmpty(workDetailEntity != null ? workDetailEntity.getContactNo() : null) && Intrinsics.areEqual(workDetailEntity !=null ? workDetailEntity.getButtonStatus() : null, "2")) {
            StyleTextView tvStepCopy = (StyleTextView) _$_findCachedViewById(R.id.tvStepCopy);
            tvStepCopy.setVisibility(View.VISIBLE);
            tvStepCopy.setText(copy);
            // The listener captures this entity, so a later call with a different entity replaces
            // it.
            tvStepCopy.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ClickTracker.onClick(it);
                    buildCopyAction(workDetailEntity);
                }
            });
        }
    }

    private final void buildCopyAction(WorkDetailEntity workDetailEntity) {
        // The status is checked again at click time; contactNo is not re-checked here.
        if (workDetailEntity == null || !Intrinsics.areEqual(workDetailEntity.getButtonStatus(), "2")) {
            return;
        }
        int contactWay = workDetailEntity.getContactWay();
        // contactWay values outside 1 to 6 match no case, so the click does nothing.
        switch (contactWay) {
            case 1:
                // Way 1 does not copy directly. It shows the number in a dialog whose close button
                // uses the shared no-op listener and whose positive button hands off to
                // ContactPositiveListener.
                CommonTipDialog.Builder builder = new CommonTipDialog.Builder(getContext());
                builder.setShowTopImg(false);
                builder.setTitle("复制商家联系方式");
                View contentView = View.inflate(getContext(), R.layout.app_play_contact_window, null);
                TextView tv = (TextView) contentView.findViewById(R.id.contact);
                tv.setText("客服个人QQ：" + workDetailEntity.getContactNo());
                builder.setContentView(contentView)
                        .setShowClose(true, CloseClickListener.instance)
                        .setPositiveButton("复制联系方式", new ContactPositiveListener(workDetailEntity, this));
                final CommonTipDialog dialog = builder.create();
                // Back press and outside touches cannot cancel the dialog, which leaves dismissal
                // to its own buttons.
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case 2:
                // Ways 2 to 6 copy entity.getContactNo() as-is and differ only in the toast text.
                TextViewUtils.copyToCutBoard(getContext(), workDetailEntity.getContactNo());
                ToastUtil2.showShortStr("微信号复制成功，快去添加微信好友吧");
                break;
            case 3:
                TextViewUtils.copyToCutBoard(getContext(), workDetailEntity.getContactNo());
                ToastUtil2.showShortStr("QQ群号复制成功，快去加群工作吧");
                break;
            case 4:
                TextViewUtils.copyToCutBoard(getContext(), workDetailEntity.getContactNo());
                ToastUtil2.showShortStr("公众号复制成功，快去关注了解工作吧");
                break;
            case 5:
                TextViewUtils.copyToCutBoard(getContext(), workDetailEntity.getContactNo());
                ToastUtil2.showShortStr("手机号复制成功，快去短信了解工作吧");
                break;
            case 6:
                TextViewUtils.copyToCutBoard(getContext(), workDetailEntity.getContactNo());
                ToastUtil2.showShortStr("钉钉号复制成功，快去添加钉钉好友吧");
                break;
        }
    }

    public final void setViewLine(boolean visiable) {
        _$_findCachedViewById(R.id.viewLine).setVisibility(visiable ? VISIBLE : GONE);
    }

    /**
     * After clearing, the next lookup for each id calls findViewById again, which matters if child
     * views have been replaced.
     */
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // 按id缓存已查找过的子View
    public View _$_findCachedViewById(int id) {
        // A lookup that finds nothing is stored as null, so an absent id is searched again on
        // every call rather than being remembered.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
