/*
 * Shows a cancelable dialog with a title, a description and one button, whose texts and click
 * handler are supplied by the caller after construction.
 */
package app.school.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.common.R;

public class FinishDialog extends Dialog {

    public FinishDialog(@NonNull Context context) {
        super(context, R.style.QtsUI_Dialog_Common_Style);
        setContentView(getLayoutRes());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private int getLayoutRes() {
        return R.layout.qts_dialog_finish_newpeoplet;
    }


    /**
     * Looks the views up again on each call, which works because the constructor already set the
     * layout.
     */
    public void setDialogData(String title,String content,String button) {
       TextView tvTitle = findViewById(R.id.tvTitle);
       TextView tvDes = findViewById(R.id.tvDes);
       TextView tvBtn = findViewById(R.id.tvBtn);

      tvTitle.setText(title);
      tvDes.setText(content);
      tvBtn.setText(button);
    }


    /**
     * Replaces the button's click handler; nothing here closes the dialog on click, so the handler
     * must call dismiss itself.
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        View tvBtn = findViewById(R.id.tvBtn);
        tvBtn.setOnClickListener(onClickListener);
    }
}
