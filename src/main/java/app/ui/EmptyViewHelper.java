/*
 * Applies a preset image and title to an empty-state view by status code. Statuses 1 and 2 both
 * use the no_net image with different titles, 3 uses data_empty, and any other code leaves the
 * view as it was. A null view is ignored.
 */
package app.ui;

import com.obdatix.common.R;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

/**
 * @Description 统一空布局背景设置帮助类
 */
public class EmptyViewHelper {
    public static void setStatus(QtsEmptyView emptyView, int status) {
        if (emptyView == null) {
            return;
        }
        switch (status) {
            case 1:
                emptyView.setImage(R.drawable.no_net);
                emptyView.setTitle("服务器君累趴下了");

                break;
            case 2:
                emptyView.setImage(R.drawable.no_net);
                emptyView.setTitle("网络君走失在外太空了");
                break;
            case 3:
                emptyView.setImage(R.drawable.data_empty);
                emptyView.setTitle("此时内心是空荡荡的");
                break;
            default:
                break;
        }
    }
}
