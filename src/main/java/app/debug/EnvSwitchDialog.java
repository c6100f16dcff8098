/*
 * Debug dialog that lets the user choose one of three environment names, "TEST", "DEV" or
 * "PRODUCE", and saves the choice with SPUtil.setEnv against the stored context. Each button first
 * reports the click to ClickTracker. The three environment buttons then show a restart toast and
 * close the dialog, while the close button only dismisses it. Views are looked up in onCreate, so
 * the button fields stay null until onCreate has run.
 */
package app.debug;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tracking.ClickTracker;

import com.obdatix.common.R;
import com.obdatix.common.util.SPUtil;

import app.util.ToastUtil2;

/**
 * 环境切换dialog
 */
public class EnvSwitchDialog extends Dialog {

    /**
     * Only the one-argument constructor assigns this, and the click handlers pass it to
     * SPUtil.setEnv.
     */
    public Context context;
    public Button testButton;
    public Button devButton;
    public Button produceButton;
    public Button closeButton;

    public EnvSwitchDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public EnvSwitchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public EnvSwitchDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain views with the ids test, dev, produce and close, because each
        // lookup below is dereferenced right away to set its listener.
        setContentView(R.layout.switch_env_dialog);
        testButton = findViewById(R.id.test);
        devButton = findViewById(R.id.dev);
        produceButton = findViewById(R.id.produce);
        closeButton = findViewById(R.id.close);
        testButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //埋点
                ClickTracker.onClick(v);
                //切换到测试环境
                SPUtil.setEnv(context, "TEST");
                // Nothing in this handler changes EnvConfig.currentEnv, so the toast tells the
                // user to restart before the choice applies.
                ToastUtil2.showShortStr("重启app奏效");
                dismiss();
            }
        });
        devButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //埋点
                ClickTracker.onClick(v);
                //切换到开发环境
                SPUtil.setEnv(context, "DEV");
                ToastUtil2.showShortStr("重启app奏效");
                dismiss();
            }
        });
        // This writes "PRODUCE", the same name that EnvConfig.currentEnv starts with.
        produceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //埋点
                ClickTracker.onClick(v);
                //切换到生产环境
                SPUtil.setEnv(context, "PRODUCE");
                ToastUtil2.showShortStr("重启app奏效");
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //埋点
                ClickTracker.onClick(v);
                // Closing records the click but writes no environment.
                dismiss();
            }
        });
    }
}
