package app.popup.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.R;

import com.quanovan.qimageloader.glide.GlideApp;

/**
 * Full-screen popup that shows an animated GIF spinner, loaded through GlideApp, above a text
 * label set by setLoadingText.
 */
public class LoadingPopup extends PopupWindow {
    public Context context;
    public String loadingText;
    public View contentView;
    public TextView loadingLabel;
    public ImageView loadingImage;

    public LoadingPopup(Context context){
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.common_ad_loading_pop,null);
        setContentView(contentView);

        loadingLabel = contentView.findViewById(R.id.tv_loading);
        loadingImage = contentView.findViewById(R.id.iv_loading);
        GlideApp.with(loadingImage).asGif().load(Integer.valueOf(R.drawable.common_gold_spin)).into(loadingImage);
        // This runs from the constructor while loadingText is still null, so the label starts
        // empty until setLoadingText is called.
        loadingLabel.setText(loadingText);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // Outside touches do not dismiss this popup. With clipping disabled, the window may extend
        // past the screen bounds.
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Keeps the text and updates the label once it has been found.
     */
    public void setLoadingText(String text){
        loadingText = text;
        if (loadingLabel != null){
            loadingLabel.setText(text);
        }
    }
}
