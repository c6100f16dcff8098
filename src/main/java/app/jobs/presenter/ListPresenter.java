package app.jobs.presenter;

import app.jobs.contract.SharePicContract;

/**
 * Behaviour comes from JobDetailPresenter. This class adds the SharePic contract.
 */
public class ListPresenter extends JobDetailPresenter<SharePicContract.SharePicView>
        implements SharePicContract.SharePicPresenter {


    public ListPresenter(SharePicContract.SharePicView view) {
        super(view);
    }

}
