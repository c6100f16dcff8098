/*
 * Full-screen popup that shows one image with a confirm button that closes it; setSrcId replaces
 * the image.
 */
package app.velreno.popup;

import android.graphics.drawable.BitmapDrawable;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

import app.tracking.ClickTracker;

public class EnterpriseSrcPopup extends PopupWindow {
    public TextView confirmView;
    public ImageView srcView;
    public View contentView;
    public EnterpriseSrcPopup(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView =layoutInflater.inflate(R.layout.popup_enterprise_src,null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        // A background drawable is set so that, with setOutsideTouchable, outside touches dismiss
        // the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        confirmView  =contentView.findViewById(R.id.tv_enterprise_sure);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v );
                dismiss();
            }
        });
        srcView = contentView.findViewById(R.id.iv_enterprise_src);

    }

    /**
     * A negative id is ignored, so -1 leaves the current image; 0 and positive ids are applied.
     */
    public void setSrcId(int srcId) {
        if(null != srcView && srcId >= 0) {
            srcView.setImageResource(srcId);
        }
    }
}
