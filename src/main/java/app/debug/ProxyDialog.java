/*
 * Debug dialog that edits a Flutter proxy setting, kept through SPUtil as one string of the form
 * "checked~ip". onCreate loads the saved string, splits it on "~" and restores the checkbox and IP
 * field only when exactly two parts come back. The overridden dismiss writes the current state
 * back on every close. For example, "true~host" restores a checked box and the text host.
 */
package app.debug;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tracking.ClickTracker;

import com.obdatix.common.R;
import com.obdatix.common.util.SPUtil;

/**
 * Flutter代理设置dialog
 */
public class ProxyDialog extends Dialog {

    /**
     * Only the one-argument constructor sets this, and both loading and saving use it.
     */
    public Context context;

    public CheckBox proxySwitch;

    public EditText proxyIp;

    public ProxyDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ProxyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProxyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // Saving runs after super.dismiss() on every dismissal, not just from the button, and it
        // reads the views, so onCreate must have run first.
        super.dismiss();

        boolean switchEnabled = proxySwitch.isChecked();
        String ip = proxyIp.getText().toString();

        // The boolean becomes "true" or "false". If the typed text itself contains "~", the next
        // load gets more than two parts and restores nothing.
        SPUtil.setFlutterProxy(context,switchEnabled + "~" + ip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flutter_proxy_env_dialog);

        proxySwitch = findViewById(R.id.flutter_proxy_switch);

        proxyIp = findViewById(R.id.flutter_proxy_ip);

        View button = findViewById(R.id.flutter_proxy_btn);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //埋点
                ClickTracker.onClick(v);
                // The button only dismisses, because saving happens inside the overridden dismiss.
                dismiss();

            }
        });

        String proxy = SPUtil.getFlutterProxy(context);

        if (!TextUtils.isEmpty(proxy)) {

            //保存格式为 "开关~IP"
            String[] proxyInfo = proxy.split("~");
            // Java's split drops trailing empty strings, so a saved "true~" with an empty IP
            // yields one part and even the checkbox is left unrestored.
            if (proxyInfo.length == 2) {
                // Only the exact text "true" checks the box, and any other value unchecks it.
                proxySwitch.setChecked(proxyInfo[0].equals("true"));
                proxyIp.setText(proxyInfo[1]);
            }

        }

    }
}
