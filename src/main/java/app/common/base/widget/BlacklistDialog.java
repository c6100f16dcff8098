/*
 * A cancelable dialog that shows a message and, when its OK button is tapped, records a click
 * trace whose remark is the request text last passed to setDialogText, then closes. Call
 * setDialogText before the tap so that the trace carries the current request. The message is set
 * only if the layout holds the tvMsg view, but the request text is stored either way.
 */
package app.common.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.tracking.ClickTracker;

import com.obdatix.common.R;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BlacklistDialog extends Dialog {

    /**
     * The OK handler reads this when it is tapped, so a later setDialogText call changes what is
     * recorded.
     */
    public String requestText = "";

    public final void setDialogText(@NotNull String msg, @NotNull String request) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Intrinsics.checkParameterIsNotNull(request, "request");
        if (findViewById(R.id.tvMsg) != null) {
            TextView msgView = (TextView) this.findViewById(R.id.tvMsg);
            Intrinsics.checkExpressionValueIsNotNull(msgView, "tvMsg");
            msgView.setText(msg);
        }
        this.requestText = request;
    }

    public BlacklistDialog(@NotNull Context context) {
        super(context, R.style.basedialog);
        this.setContentView(R.layout.common_layout_blacklist_dialog);
        this.setCancelable(true);
        // The back key closes the dialog, but a touch outside it does not.
        this.setCanceledOnTouchOutside(false);
        ((TextView) this.findViewById(R.id.tvOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TraceData traceData = new TraceData(2037L, 1001L, 1L);
                traceData.setRemark(BlacklistDialog.this.requestText);
                TraceDataUtil.instance.traceClickEvent(traceData);
                BlacklistDialog.this.dismiss();
            }
        });
    }
}
