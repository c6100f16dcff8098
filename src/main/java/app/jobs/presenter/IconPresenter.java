/*
 * Reuses JobListPresenter's list behaviour, differing only in the base parameters it supplies.
 */
package app.jobs.presenter;

import app.jobs.contract.IconJobListContract;

import java.util.HashMap;
import java.util.Map;

public class IconPresenter extends JobListPresenter {

    public static final String ICON_TYPE = "3";

    public IconPresenter(IconJobListContract.IconJobListView view) {
        super(view);
    }

    /**
     * The base parameters hold just iconType, set to ICON_TYPE.
     */
    @Override
    public Map<String, String> createBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("iconType", ICON_TYPE);
        return params;
    }
}
