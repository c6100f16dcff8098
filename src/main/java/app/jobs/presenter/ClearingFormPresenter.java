/*
 * Works the same as PartJobListPresenterImpl, except that each list request also carries
 * clearingForms=1 on top of the parent's parameters.
 */
package app.jobs.presenter;

import app.jobs.contract.PartJobListContract;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public class ClearingFormPresenter extends PartJobListPresenterImpl {
    public ClearingFormPresenter(PartJobListContract.PartJobListView view) {
        super(view);
    }

    @NotNull
    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = super.buildRequestParams();
        params.put("clearingForms", "1");
        return params;
    }
}
