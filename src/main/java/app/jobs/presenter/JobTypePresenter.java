/*
 * Reuses the part-job list presenter, only presetting its classLevel and classId fields at
 * construction.
 */
package app.jobs.presenter;

import app.jobs.contract.PartJobListContract;

public class JobTypePresenter extends PartJobListPresenterImpl {
    public JobTypePresenter(PartJobListContract.PartJobListView view) {
        super(view);
        classLevel = 1;
        classId = 10139;
    }
}
