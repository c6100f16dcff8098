/*
 * Routed screen with no screen of its own: once its view is set up, it opens the edit-address
 * route with the value 0 and closes itself.
 */
package com.obdatix.customer.greenbeanshop.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import e.g0.h.common.presenter.Presenter;
import router.navigation.NavigationBuilderImpl;

@Route(path = "/shop/add/address")
public class AddAddressActivity extends AbsBackActivity<Presenter> {
    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_add_address;
    }

    @Override
    public void initView() {
        NavigationBuilderImpl.newInstance("/shop/edit/address").withInt(EditAddressActivity.TAG, 0)
                .navigation();
        // Finishing right after navigating drops this screen from the back stack, so Back from the
        // edit screen does not return here.
        finish();
    }
}
