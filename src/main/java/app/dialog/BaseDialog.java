/*
 * Base for dialogs on the shared basedialog theme, with the dim behind the window turned off.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.obdatix.common.R;

/**
 * dialog基类，所以dialog的theme在这里指定
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        super(context, R.style.basedialog);
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Both hooks run inside this constructor, before the subclass constructor body and field
        // initializers, so subclass state set there is not yet available.
        setContentView(getLayoutId());
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
