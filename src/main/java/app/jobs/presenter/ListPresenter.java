package app.jobs.presenter;

import app.jobs.contract.SharePicContract;

/**
 * Behaviour comes from WorkDetailPresenter2. This class adds the SharePic contract.
 */
public class ListPresenter extends WorkDetailPresenter2<SharePicContract.SharePicView>
        implements SharePicContract.SharePicPresenter {


    public ListPresenter(SharePicContract.SharePicView view) {
        super(view);
    }

}
