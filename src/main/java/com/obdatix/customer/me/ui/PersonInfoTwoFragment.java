/*
 * Second step inside GatherPersonInfoActivity: two SelectItemViews act as one exclusive choice,
 * and the host's next button is enabled on the first pick. submit sends the choice as a type and
 * then asks the host to move on. Host calls are guarded by instanceof, which is also false for a
 * null activity.
 */
package com.obdatix.customer.me.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.common.view.SelectItemView;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.tracking.ClickTracker;
import app.util.ToastUtil2;
import e.g0.b.pagestate.PageStateHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息收集第二步：选择工作偏好(短期兼职/长期工作)，提交后进入下一步
 */
public class PersonInfoTwoFragment extends PageFragment implements View.OnClickListener {
    public SelectItemView shortView;
    public SelectItemView longView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built in code as a vertical stack, with the short-term option above the long-term one.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, truncated to int: density 2.0 gives 32, density 2.625 gives 42.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        shortView = new SelectItemView(getContext());
        shortView.setText("短期兼职");
        shortView.setPadding(padding, padding, padding, padding);
        root.addView(shortView);
        longView = new SelectItemView(getContext());
        longView.setText("长期工作");
        longView.setPadding(padding, padding, padding, padding);
        root.addView(longView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both options share this fragment's onClick.
        shortView.setOnClickListener(this);
        longView.setOnClickListener(this);
        // Takes over the host's shared next button, replacing any earlier listener.
        if (getActivity() instanceof GatherPersonInfoActivity) {
            ((GatherPersonInfoActivity) getActivity()).nextText.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                submit();
            });
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // The two preferences exclude each other.
        shortView.setSelected(v == shortView);
        longView.setSelected(v == longView);
        // After any click one option is picked, so next is enabled unconditionally.
        if (getActivity() instanceof GatherPersonInfoActivity) {
            ((GatherPersonInfoActivity) getActivity()).setStvNext(true);
        }
    }

    private void submit() {
        // With neither option picked, a toast is shown and nothing is sent.
        if (!shortView.isSelect() && !longView.isSelect()) {
            ToastUtil2.shortToast("请选择工作偏好");
            return;
        }
        // The type depends on the short option alone: whenever it is not picked, "2" is sent.
        Map<String, String> params = new HashMap<>();
        // type: 1 short-term, 2 long-term, as in the first version of this page
        params.put("type", shortView.isSelect() ? "1" : "2");
        ApiFactory.create(MineApi.class).addExperience(params)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(bindToLifecycle())
                .compose(PageStateHelper.INSTANCE.loadingDialog(getActivity()))
                .subscribe(new BaseObserver<BaseResponse<String>>(getContext()) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // A failed response keeps the user on this step.
                        if (response.getSuccess() && getActivity() instanceof GatherPersonInfoActivity) {
                            ((GatherPersonInfoActivity) getActivity()).next();
                        }
                    }
                });
    }
}
