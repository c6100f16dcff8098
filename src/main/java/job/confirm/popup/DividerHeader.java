/*
 * Adds a fixed divider layout as a ListView header, ignoring the model string. The header is added
 * to the list only on the first bind.
 */
package job.confirm.popup;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obdatix.customer.jobs.R;

public class DividerHeader extends ListHeaderAdapter<String> {

    public boolean headerAdded = false;

    public DividerHeader(Context context) {
        super(context);
    }

    @Override
    public void bindView(String model, ListView sv) {
        View headerView = inflater.inflate(R.layout.header_divider_layout, sv,false);
        if(!headerAdded){
            sv.addHeaderView(headerView);
            headerAdded = true;
        }
    }
}
