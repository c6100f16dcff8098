/*
 * Shows a coupon's code and link in two fields, sets their titles, and gives each field a copy
 * button. For order type 3 the roles swap: the top field gets the coupon URL and the second gets
 * the coupon code. For other types the top field gets the code and the second gets the URL. If
 * goods info is null, nothing is touched, so the views keep whatever they showed before.
 */
package app.orderdetail;

import android.view.View;
import android.widget.TextView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;

import app.tracking.ClickTracker;
import app.util.ToastUtil2;
import app.util3.ShopUtils;

public class CouponCodeHolder extends OrderDetailHolder {
    public TextView codeText, linkedText;
    public TextView linkedCopyButton, codeCopyButton;
    public TextView codeTitleText, linkedTitleText;

    public CouponCodeHolder(View itemView) {
        super(itemView);
        codeText = itemView.findViewById(R.id.tv_code);
        linkedText = itemView.findViewById(R.id.tv_linked);
        linkedCopyButton = itemView.findViewById(R.id.tv_linked_copy);
        codeCopyButton = itemView.findViewById(R.id.tv_code_copy);
        codeTitleText = itemView.findViewById(R.id.code_title);
        linkedTitleText = itemView.findViewById(R.id.linked_title);
    }

    @Override
    public void render(OrderDetailResp resp) {
        if (resp.getGoodsInfo() != null) {
            String code, linked;
            // Type 3 puts the URL in codeText and the code in linkedText, the reverse of every
            // other type.
            if (resp.getOrderType() == 3) {
                codeTitleText.setText("网盘地址");
                linkedTitleText.setText("提取码");
                code = resp.getGoodsInfo().getCouponUrl();
                linked = resp.getGoodsInfo().getCouponCode();

            } else {
                codeTitleText.setText("兑换码：");
                linkedTitleText.setText("兑换链接");
                code = resp.getGoodsInfo().getCouponCode();
                linked = resp.getGoodsInfo().getCouponUrl();
            }

            codeText.setText(code);
            linkedText.setText(linked);

            // A final local is needed so the anonymous listener can capture it. It holds whatever
            // linkedText shows, so the button copies exactly the value displayed beside it.
            final String codeToCopy = linked;
            linkedCopyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ShopUtils.CopyToClipboard(v.getContext(), codeToCopy);
                    ToastUtil2.showShortStr("复制成功");
                }
            });
            // Copies the value shown in codeText. Each render replaces both listeners, so a reused
            // view never copies an older order's values. If the value is empty, CopyToClipboard
            // returns early but the toast still appears.
            final String urlToCopy = code;
            codeCopyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ShopUtils.CopyToClipboard(v.getContext(), urlToCopy);
                    ToastUtil2.showShortStr("复制成功");
                }
            });
        }
    }
}
