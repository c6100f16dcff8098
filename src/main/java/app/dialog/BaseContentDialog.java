package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.obdatix.common.R;

/**
 * 从底部弹出、铺满宽度的dialog基类；构造时就加载getLayoutId的布局，子类构造里可直接findViewById
 */
public abstract class BaseContentDialog extends android.app.Dialog {

    public BaseContentDialog(@NonNull Context context) {
        super(context, R.style.basedialog);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Inflated with the context it is opened from (an Activity): a layout's view may need one
        // (MaxHeightListView takes the Activity's display), which the dialog's own context is not.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public abstract int getLayoutId();
}
