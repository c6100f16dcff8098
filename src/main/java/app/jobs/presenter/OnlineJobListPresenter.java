/*
 * Narrows the general part-job list presenter to online jobs. It swaps in its own sort rule and
 * adds a filter flag to the request parameters the parent builds.
 */
package app.jobs.presenter;

import app.jobs.contract.PartJobListContract;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter class for fetching online jobs
 */
public class OnlineJobListPresenter extends PartJobListPresenterImpl {

    public OnlineJobListPresenter(PartJobListContract.PartJobListView view) {
        super(view);
        // Assigned after super(view), so this value replaces whatever sort rule the parent
        // constructor set.
        this.sortRules = "2";
    }

    @NotNull
    @Override
    public Map<String,String> buildRequestParams() {
        Map<String,String> param = super.buildRequestParams();
        // Adds to the parent's map in place, so that map must be mutable.
        param.put("onlineFilter","true");
        return param;
    }
}
