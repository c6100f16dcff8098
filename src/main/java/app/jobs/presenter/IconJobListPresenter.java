/*
 * Supplies the job list query with one base parameter, iconType set to "1", which the inherited
 * fetch and load-more requests then extend with paging and location fields.
 */
package app.jobs.presenter;

import app.jobs.contract.IconJobListContract;

import java.util.HashMap;
import java.util.Map;

public class IconJobListPresenter extends JobListPresenter {

    public static final String ICON_TYPE = "1";

    public IconJobListPresenter(IconJobListContract.IconJobListView view) {
        super(view);
    }

    @Override
    public Map<String, String> createBaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("iconType", ICON_TYPE);
        return params;
    }


}
