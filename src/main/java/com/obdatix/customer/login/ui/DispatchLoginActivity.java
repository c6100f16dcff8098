package com.obdatix.customer.login.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.util4.LoginLauncher;

/**
 * Entry of every login: LoginLauncher picks the quick-login auth page or the login screen, or goes
 * straight on to the main page, and this screen finishes.
 */
@Route(path = "/login/login")
public class DispatchLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        LoginLauncher.getInstance(getIntent().getExtras()).startLoginActivity(this, bundle);
    }
}
