/*
 * Supplies a layout resource id and builds a Holder from a given item view.
 */
package app.banner.holder;

import android.view.View;

import com.obdatix.common.commonwidget.convenientbanner.holder.Holder;

public interface HolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
