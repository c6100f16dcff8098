/*
 * Builds a dialog in a translucent style from a fixed layout and keeps its title, message, button,
 * close-icon and container views in public fields. Callers fill it through setters: text plus an
 * optional click listener per button, a choice between the single confirm row and the two-button
 * row, and a content area that can be swapped. Any button or the close icon given no listener
 * falls back to one that logs the click through ClickTracker and dismisses the dialog.
 */
package clockin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tracking.ClickTracker;
import com.obdatix.customer.clockIn.R;
import com.obdatix.customer.clockIn.component.TextLabel;

public class ClockInDialog extends Dialog {

    /**
     * Kept so content layouts can be inflated later; it is set once in the constructor.
     */
    public Context context;
    public LinearLayout contentLayout;
    public TextLabel titleView;
    public TextView msgView;
    public Button negativeButton;
    public Button positiveButton;
    public ImageView closeImage;
    public LinearLayout confirmBtnLayout;
    public Button confirmButton;
    public LinearLayout doubleBtnLayout;

    public ClockInDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        this.context = context;
        initViews();
    }

    /**
     * Runs from the constructor before any setter can be called, because every setter uses the
     * view fields found here; a lookup yields null if the layout lacks that id.
     */
    private void initViews() {
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.clockin_dialog, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog默认的title必须放在setcontentview 前，不然会报错
        setContentView(v);
        titleView = v.findViewById(R.id.tv_title);
        msgView = v.findViewById(R.id.tv_msg);
        negativeButton = v.findViewById(R.id.btn_negative);
        positiveButton = v.findViewById(R.id.btn_positive);
        contentLayout = v.findViewById(R.id.ll_content);
        closeImage = v.findViewById(R.id.iv_close);
        confirmBtnLayout = v.findViewById(R.id.ll_btn_confirm);
        doubleBtnLayout = v.findViewById(R.id.ll_btn_double);
        confirmButton = v.findViewById(R.id.btn_confirm);
        // Installs the default dismiss handler on the close icon, so it works even if the caller
        // never calls setOutClose.
        setOutClose(null);
    }

    /**
     * Appends without clearing, so repeated calls stack views in the container in call order.
     */
    public void addContentView(@NonNull View v) {
        contentLayout.addView(v);
    }

    public void removeContentView() {
        contentLayout.removeAllViews();
    }

    /**
     * Clears the container first so only the newly inflated layout remains; because it is inflated
     * with no parent, the container's default layout parameters apply to it.
     */
    public void replaceContentView(@LayoutRes final int resId) {
        removeContentView();
        View v = LayoutInflater.from(context).inflate(resId, null);
        contentLayout.addView(v);
    }

    public void replaceContentView(@NonNull View v) {
        removeContentView();
        contentLayout.addView(v);
    }

    /**
     * Shows exactly one of the two button rows: true shows the negative/positive pair and hides
     * the confirm row, and false does the reverse.
     */
    public void setBtnDouble(boolean isDouble) {
        if (isDouble) {
            doubleBtnLayout.setVisibility(View.VISIBLE);
            confirmBtnLayout.setVisibility(View.GONE);
        } else {
            confirmBtnLayout.setVisibility(View.VISIBLE);
            doubleBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener is replaced by the default tracking-and-dismiss one; a supplied listener
     * replaces it entirely, so it must dismiss the dialog itself if that is wanted.
     */
    public void setConfirm(String value, View.OnClickListener l) {
        confirmButton.setText(value);
        if (l == null) {
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ClockInDialog.this.dismiss();
                }
            };
        }
        confirmButton.setOnClickListener(l);
    }

    /**
     * Unlike the other setters, this one checks its view for null and does nothing if the message
     * view was not found.
     */
    public void setContentStr(@Nullable CharSequence text){
        if(msgView!=null){
            msgView.setText(text);
        }
    }

    /**
     * Same null-listener fallback as setConfirm, written as a direct branch instead of reassigning
     * the parameter.
     */
    public void setNegative(String value, View.OnClickListener l) {
        negativeButton.setText(value);
        if (l == null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ClockInDialog.this.dismiss();
                }
            });
        } else {
            negativeButton.setOnClickListener(l);
        }
    }

    /**
     * Also called with null from initViews; a later call with a listener replaces that default
     * handler.
     */
    public void setOutClose(View.OnClickListener l) {
        if (l == null) {
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ClockInDialog.this.dismiss();
                }
            };
        }
        closeImage.setOnClickListener(l);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setOutCloseVisibility(int visibility) {
        closeImage.setVisibility(visibility);
    }

    public void setOutSrc(@NonNull Drawable drawable) {
        closeImage.setImageDrawable(drawable);
    }

    public void setPositive(String value, View.OnClickListener l) {
        positiveButton.setText(value);
        if (l == null) {
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ClockInDialog.this.dismiss();
                }
            };
        }
        positiveButton.setOnClickListener(l);
    }

    /**
     * Writes into the custom title label instead of the window title, which initViews removes.
     */
    @Override
    public void setTitle(@Nullable CharSequence text) {
        titleView.setText(text);
    }
}
