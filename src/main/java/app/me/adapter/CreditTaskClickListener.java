/*
 * Handles a dialog button press by dismissing the adapter's confirm dialog, then passing the
 * stored adapter, holder and task bean to CreditTaskAdapter.jumpToTask.
 */
package app.me.adapter;

import android.content.DialogInterface;

import com.obdatix.customer.me.adapter.CreditTaskAdapter;
import com.obdatix.customer.me.entity.CreditInfoResp;

/**
 * 封禁提示框的“知道了”：关掉提示框，再去做任务
 */
public class CreditTaskClickListener implements DialogInterface.OnClickListener {

    public CreditTaskAdapter adapter;
    public CreditTaskAdapter.TaskViewHolder holder;
    public CreditInfoResp.TasksBean bean;

    public CreditTaskClickListener(CreditTaskAdapter adapter, CreditTaskAdapter.TaskViewHolder holder, CreditInfoResp.TasksBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener does the same.
        CreditTaskAdapter.getConfirmDialog(adapter).dismiss();
        CreditTaskAdapter.jumpToTask(adapter, holder, bean);
    }
}
