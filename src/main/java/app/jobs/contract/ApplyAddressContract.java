/*
 * Declares the presenter that submits an ID card number, phone, address and account, and the view
 * callback run after that submission.
 */
package app.jobs.contract;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

/**
 * 提交填写的身份、联系电话、地址等信息
 */
public class ApplyAddressContract {

    public interface ApplyAddressPresenter extends Presenter {
        void applyAddress(String idCard, String phone, String address, String account);
    }

    public interface ApplyAddressView extends PresenterView<ApplyAddressPresenter> {
        void applyAddressResult();
    }
}
