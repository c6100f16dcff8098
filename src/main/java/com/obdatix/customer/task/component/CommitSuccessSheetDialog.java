/*
 * Shows a bottom sheet after a submission, containing a live audit count-down, a share button and
 * a list of recommended tasks. getInstance stores the SubmitZipResp in the fragment arguments.
 * onViewCreated looks up the views and only then reads those arguments through showSubmitResult,
 * which starts the CountDownTimer and fills the button and list. Taps and lifecycle points are
 * reported through the CommitSuccessListener, which has to be set before the sheet reaches
 * onActivityCreated to receive every call. onDismiss cancels the timer so it stops writing to the
 * sheet's text.
 */
package com.obdatix.customer.task.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.SubmitResultResp;
import com.obdatix.customer.task.entity.SubmitZipResp;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskListBean;

import app.share.ShareHelper2;
import app.util.TimeUtils;
import task.sign.adapter.TaskListAdapter;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class CommitSuccessSheetDialog extends BottomSheetDialogFragment {
    /**
     * The arguments key is the fully qualified class name, used both to store and to read the
     * response.
     */
    public static String ARGUMENT_KEY = CommitSuccessSheetDialog.class.getName();
    public View rootView;
    public View closeView;
    public ListView recommendListView;
    public Button shareButton;
    public TextView auditingTimeText;
    public View recommendLayout;
    public CountDownTimer countDownTimer;
    public CommitSuccessListener listener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. The
     * response travels in the arguments bundle, which is restored on recreation; the listener
     * field is not.
     */
    public CommitSuccessSheetDialog() {
    }

    public static CommitSuccessSheetDialog getInstance(SubmitZipResp submitSubmitZipResp) {
        //需要向弹窗提供数据 传递参数
        CommitSuccessSheetDialog sheetDialog = new CommitSuccessSheetDialog();
        Bundle bundle = new Bundle();
        // putSerializable requires SubmitZipResp to be Serializable. A null response is stored as
        // null, and showSubmitResult then returns at once.
        bundle.putSerializable(ARGUMENT_KEY, submitSubmitZipResp);
        sheetDialog.setArguments(bundle);
        return sheetDialog;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs when the host activity is created, so a listener set after this point misses the
        // call.
        if (listener != null) {
            listener.onQueryGalnoLiaPopup();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用自定义样式
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_dialog_commit_success, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling stops ticks from writing to the text after dismissal. Clearing the field lets
        // startCountDown build a fresh timer if a result is shown again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (listener != null) listener.onDismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.m_task_task_dialog_commit_root_view);
        recommendLayout = view.findViewById(R.id.recommend_layout);
        recommendListView = (ListView) view.findViewById(R.id.recommend_task_list);
        shareButton = (Button) view.findViewById(R.id.bt_share);
        auditingTimeText = (TextView) view.findViewById(R.id.auditing_time);
        closeView = view.findViewById(R.id.close);
        // The view lookups above must come first, because showSubmitResult writes to those views.
        if (getArguments() != null) {
            showSubmitResult((SubmitZipResp) getArguments().getSerializable(ARGUMENT_KEY));
        }

        recommendListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // canScrollVertically(-1) is false when the list is at its top. In that case the
                // parent may intercept, so a downward drag moves the sheet; anywhere lower, the
                // list keeps the gesture. Returning false leaves the list's own touch handling in
                // place.
                if (!recommendListView.canScrollVertically(-1)) {
                    recommendListView.requestDisallowInterceptTouchEvent(false);
                } else {
                    recommendListView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
    }

    private void showSubmitResult(@Nullable final SubmitZipResp submitZipResp) {
        // A missing response starts no timer and leaves every view at its layout defaults.
        if (submitZipResp == null) return;
        final SubmitResultResp submitResultResp = submitZipResp.getSubmitResultResp();
        if (submitResultResp != null) {
            startCountDown(submitResultResp.getAuditSecond());

            if (submitResultResp.isCanShare()) {
                // When sharing is allowed, the button is still set to GONE, yet its text and click
                // handler are prepared, so showing it needs only a visibility change.
                shareButton.setVisibility(View.GONE);//不展示分享
                shareButton.setText(getString(R.string.bt_salary_msg, submitResultResp.getUpperLimit()));
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Only the two channel names listed here are offered to
                        // ShareHelper2.showShare, along with the QR code and share texts taken
                        // from the response.
                        ArrayList<String> shareChannel = new ArrayList<>();
                        shareChannel.add("WECHAT");
                        shareChannel.add("WECHAT_FRIENDS");
                        ShareHelper2.showShare(getActivity(),
                                submitResultResp.getQrCode(),
                                submitResultResp.getShareTitle(),
                                submitResultResp.getShareContent(),
                                submitResultResp.getShareUrl(),
                                false,
                                shareChannel,
                                true,
                                submitResultResp.getMiniAppShare(),
                                0L,
                                true,
                                submitResultResp.getQrCode(),
                                submitResultResp.getShareTitle(),
                                submitResultResp.getContent(),
                                submitResultResp.getQrCode());
                        // The listener is told about the share tap after showShare returns.
                        if (listener != null) listener.onShare();
                    }
                });
            }

        }
        TaskListBean taskListBean = submitZipResp.getTaskListBean();
        if (taskListBean != null) {
            List<TaskBean> taskBeans = taskListBean.results;
            if (taskBeans != null) {
                // The recommend block is visible only for a non-empty list, but the adapter and
                // click handler are installed either way. A null TaskListBean or a null results
                // list leaves the block at its layout visibility.
                if (taskBeans.size() > 0) {
                    recommendLayout.setVisibility(View.VISIBLE);
                } else {
                    recommendLayout.setVisibility(View.GONE);
                }
                recommendListView.setAdapter(new TaskListAdapter(getContext(), taskListBean.results));
                recommendListView.setOnItemClickListener((parent, view, position, id) -> {
                    // Items are read back through the adapter, so the listener receives the
                    // TaskBean at the tapped position.
                    TaskBean taskBean = (TaskBean) parent.getAdapter().getItem(position);
                    if (listener != null) listener.onItemClickListener(taskBean);
                });
            }
        }
    }

    /**
     * 提交结果开始倒计时
     */
    private void startCountDown(long auditSecond) {
        // A timer that already exists is kept, so a second call cannot restart or duplicate the
        // count-down until onDismiss clears the field.
        if (countDownTimer != null) return;
        // Multiplying the seconds by 1000 gives milliseconds, with one tick each second; for
        // example, 300 seconds runs for 300000 ms.
        countDownTimer = new CountDownTimer(auditSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String resourceText = "小帆将在Q完成审核";
                String timeText = TimeUtils.convertSecond(millisUntilFinished);
                // Worked example: the template has 9 characters with Q at index 4, so 4 characters
                // follow it. With a 5-character time string, the result has 13 characters and
                // replaceTextEnd is 13 - 4 = 9. The orange span therefore covers indices 4 to 9,
                // exactly the inserted time.
                int qCursorIndex = resourceText.indexOf("Q");
                int suffixEndLength = resourceText.length() - qCursorIndex - 1;
                String convertText = resourceText.replace("Q", timeText);
                int replaceTextEnd = convertText.length() - suffixEndLength;
                SpannableString spannableString = new SpannableString(convertText);
                // getResources needs the fragment to be attached. When it is not, the text is
                // still set, only without the colour.
                if (isAdded())
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.task_orange)), qCursorIndex, replaceTextEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                auditingTimeText.setText(spannableString);
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Call this before show, so the onActivityCreated callback reaches the listener.
     */
    public void setCommitSuccessListener(CommitSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Host hooks: onQueryGalnoLiaPopup runs when the activity is created, onItemClickListener
     * receives a tapped recommendation, onDismiss follows the timer cancel, and onShare follows a
     * share tap.
     */
    public interface CommitSuccessListener {
        void onQueryGalnoLiaPopup();

        void onItemClickListener(TaskBean taskBean);

        void onDismiss();

        void onShare();
    }
}
