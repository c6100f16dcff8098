/*
 * Shows a dialog with the idiom game's rule text and an exit button. createDialog is called on an
 * instance built with the activity and the rule. It inflates the layout, fills the text and
 * returns a second, themed instance that holds the view at five sixths of the screen width. The
 * exit button dismisses that instance only when Utils.isTimeEnabled() returns true.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.util.Utils;

public class IdiomTipsDialog extends Dialog {

    /**
     * Instance returned by createDialog, which the exit button dismisses.
     */
    public IdiomTipsDialog dialog;

    public Activity activity;

    public String rule;

    public IdiomTipsDialog(Activity activity, String rule) {
        super(activity);
        this.activity = activity;
        this.rule = rule;
    }

    public IdiomTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public IdiomTipsDialog createDialog() {

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = width * 5 / 6;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_idiom_tips, null);
        RoundTextView exitRtv = (RoundTextView) view.findViewById(R.id.exit_rtv);

        TextView tipsTv = (TextView) view.findViewById(R.id.tips_tv);
        // An empty or null rule keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(rule)) {
            tipsTv.setText(rule);
        }

        exitRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isTimeEnabled()) {
                    dialog.dismiss();
                }
            }
        });

        dialog = new IdiomTipsDialog(activity, R.style.Dialog);
        dialog.addContentView(view, p);  //代码设置对话框的宽高
        // Outside touches don't close it; setCancelable is never called, so the back key still
        // cancels it by Dialog's default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
