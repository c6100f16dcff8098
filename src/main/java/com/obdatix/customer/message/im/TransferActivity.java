/*
 * Opens the "/main/loading" route through ARouter and finishes at once, without setting a layout
 * of its own.
 */
package com.obdatix.customer.message.im;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 跳转到加载页后关闭自身
 */
public class TransferActivity extends FragmentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().build("/main/loading").navigation();
        finish();
    }
}
