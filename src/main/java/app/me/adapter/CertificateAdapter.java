/*
 * Shows certificate names as rows in a list and, when deletion is allowed, adds a delete label to
 * each row that asks the mine API to delete that certificate. setData and addItem change the
 * backing list and redraw it. A delete drops the bean from the same list only after the server
 * reports success, and otherwise shows the server's message. Rows are built in code on every
 * getView call.
 */
package app.me.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.CertificateBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技能证书列表，可删除时每行带“删除”，删除成功后移出列表
 */
public class CertificateAdapter extends BaseAdapter {

    public Context context;
    public boolean canDelete;
    /**
     * The adapter owns this list: setData copies the given elements into it instead of keeping the
     * caller's list, so later changes to the caller's list are not seen.
     */
    public List<CertificateBean> certificateBeanList = new ArrayList<>();

    public CertificateAdapter(Context context, boolean canDelete) {
        this.context = context;
        this.canDelete = canDelete;
    }

    /**
     * Returns the live list itself, so changes made through it show only after something calls
     * notifyDataSetChanged.
     */
    public List<CertificateBean> getCertificateBeanList() {
        return certificateBeanList;
    }

    public void setData(List<CertificateBean> list) {
        certificateBeanList.clear();
        certificateBeanList.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(CertificateBean bean) {
        certificateBeanList.add(bean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return certificateBeanList.size();
    }

    @Override
    public CertificateBean getItem(int position) {
        return certificateBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id shifts when an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels. At a density of 2.0 this gives 32 px at the sides and 16 px at
        // the top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView nameView = new TextView(context);
        nameView.setText(getItem(position).name);
        // Zero width with weight 1 lets the name fill whatever space the delete label leaves.
        row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (canDelete) {
            TextView deleteView = new TextView(context);
            deleteView.setText("删除");
            deleteView.setTextColor(ContextCompat.getColor(context, R.color.green_v46));
            // A click only sends the delete request. The row stays until the server answers with
            // success.
            deleteView.setOnClickListener(v -> delete(getItem(position)));
            row.addView(deleteView);
        }
        return row;
    }

    private void delete(CertificateBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("userCertificateId", String.valueOf(bean.userCertificateId));
        ApiFactory.create(MineApi.class).delCertificate(params)
                .compose(new ErrorHandlingSubscriber<>(context))
                .subscribe(new BaseObserver<BaseResponse>(context) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getSuccess()) {
                            // remove(Object) drops the first element equal to the bean. If none is
                            // found the list is unchanged but still redraws.
                            certificateBeanList.remove(bean);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil2.showShortStr(response.getMsg());
                        }
                    }
                });
    }
}
