/*
 * Shows a new-user reward popup whose close icon and main button each dismiss it and record a
 * click with a fixed TraceData triple that differs only in its last value (8 for close, 7 for the
 * button). initView wires the close icon. setValue and setBt read mContentView directly, so they
 * depend on the base class having set it before they are called.
 */
package point.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.popup.base.BasePopup;

import app.tracking.ClickTracker;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.point.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewUserPop extends BasePopup {
    public NewUserPop(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_pop_new_user;
    }

    @Override
    public void initView(@Nullable View contentView) {
        View rootView = this.mContentView;
        Intrinsics.checkExpressionValueIsNotNull(rootView, "mContentView");
        // The cast is not null-checked, so a layout without the close id throws here.
        IconFontTextView closeView = (IconFontTextView)rootView.findViewById(R.id.close);
        closeView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ClickTracker.onClick(it);
                NewUserPop.this.dismiss();
                // Built fresh on each tap and sent after the popup has been dismissed.
                TraceData point = new TraceData(2030L,1001L,8L);
                TraceDataUtil.INSTANCE.traceClickEvent(point);
            }
        }));
    }

    /**
     * Shows value followed by a fixed suffix; for example "100" becomes "100金币". If the layout has
     * no point_value view, the call does nothing.
     */
    public final void setValue(@NotNull String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        View rootView = this.mContentView;
        Intrinsics.checkExpressionValueIsNotNull(rootView, "mContentView");
        TextView valueView = (TextView)rootView.findViewById(R.id.point_value);
        if (valueView != null) {
            valueView.setText(value + "金币");
        }

    }

    /**
     * Each call installs a new handler on the button and replaces the previous one. The popup is
     * dismissed before l runs. l may be null, and the tap is then still dismissed and traced.
     * Unlike setValue, a missing bt view throws here.
     */
    public final void setBt(@Nullable View.OnClickListener l) {
        View rootView = this.mContentView;
        Intrinsics.checkExpressionValueIsNotNull(rootView, "mContentView");
        ImageView buttonView = (ImageView)rootView.findViewById(R.id.bt);
        buttonView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ClickTracker.onClick(it);
                NewUserPop.this.dismiss();
                if(l != null) {
                    l.onClick(it);
                }
                TraceData point = new TraceData(2030L,1001L,7L);
                TraceDataUtil.INSTANCE.traceClickEvent(point);
            }
        }));
    }
}
