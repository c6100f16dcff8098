/*
 * Part-time job list presenter that sets its sort rule to "4" when it is constructed.
 */
package app.jobs.presenter;

import app.jobs.contract.PartJobListContract;

public class ListTypePresenter extends PartJobListPresenterImpl {

    public ListTypePresenter(PartJobListContract.PartJobListView view) {
        super(view);
        this.sortRules = "4";
    }

}
