/*
 * A full-screen loading popup that plays an animated GIF through Glide and shows one line of text.
 * The text can be changed at any time through setLoadingText, which updates both the stored string
 * and the view.
 */
package app.task.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.task.R;

import com.quanovan.qimageloader.glide.GlideApp;

/**
 * 描述：签到加载窗
 */

public class SignInLoadingPopup extends PopupWindow {

    public Context context;
    public View contentView;
    public String loadingText;
    public TextView loadingTextView;
    public ImageView loadingIcon;

    public SignInLoadingPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.sign_in_loading_pop, null);
        setContentView(contentView);
        loadingTextView = contentView.findViewById(R.id.tv_loading);
        loadingIcon = contentView.findViewById(R.id.iv_loading);
        GlideApp.with(loadingIcon).asGif().load(R.drawable.gold_spin).into(loadingIcon);
        // loadingText is still null here because initView runs inside the constructor. The text
        // only appears once setLoadingText is called.
        loadingTextView.setText(loadingText);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Outside taps are not delivered to the window, so it stays up until the caller dismisses
        // it.
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Stores the text and also pushes it to the view when that view exists.
     */
    public void setLoadingText(String text) {
        loadingText = text;
        if (loadingTextView != null) {
            loadingTextView.setText(text);
        }
    }
}
