/*
 * Abstract base for order-detail sections: it keeps the section's root view, and each subclass
 * fills it in render.
 */
package app.orderdetail;

import android.view.View;

import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;

public abstract class OrderDetailHolder {
    public View itemView;

    public OrderDetailHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void render(OrderDetailResp resp);
}
