/*
 * Shows a web page at /common/qtuanbao and, after each page load, asks a presenter whether a
 * floating skip image should appear. The presenter's answer arrives in showSkipButton together
 * with the URL it was asked about, and the image is shown or hidden to match. Tapping the image
 * opens this same route with the entity's target URL. presenter2 is set only through
 * withPresenter, and onPageFinished uses it on every load.
 */
package com.obdatix.common.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.R;
import com.obdatix.common.entity.WebEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import common.countdown.WebSkipContract;
import app.countdown.SkipButtonPresenter;
import app.jsbridge.JsWebViewClient;
import app.route.AppRouter;
import app.util.StringUtil2;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import com.trello.rxlifecycle2.LifecycleTransformer;

@Route(path = "/common/qtuanbao")
public class QTuanBaoWebActivity extends BaseWebActivity<WebSkipContract.WebSkipPresenter> implements WebSkipContract.WebSkipView {
    public ImageView floatSkipView;
    public SkipButtonListener skipClickListener;
    public WebSkipContract.WebSkipPresenter presenter2;

    @Override
    public void initView() {
        super.initView();
        floatSkipView = (ImageView) findViewById(R.id.iv_float_skip);
        // The created presenter is not stored here; presenter2 is filled only when withPresenter
        // is called.
        new SkipButtonPresenter(this);
        webView.setWebViewClient(new JsWebViewClient(webView, this){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is replaced only when the page supplies a non-empty one, so an
                // untitled page keeps the previous title.
                if (!StringUtil2.isEmpty(webView.getTitle())) {
                    setTitle(webView.getTitle());
                }
                // The loaded URL is passed along so the answer can later be matched against the
                // page still on screen.
                presenter2.getSkipResult(url);
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void showProgress(String msg) {
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showSkipButton(WebEntity entity, String currentUrl) {
        if (entity == null) {
            return;
        }
        // An answer for a URL other than the one now loaded is stale, for example from a page the
        // user has already left, and is dropped. currentUrl must not be null.
        if (!currentUrl.equals(webView.getUrl())) {
            return;
        }
        if (entity.isShowed()) {
            floatSkipView.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getLoader().displayImage(floatSkipView, entity.getBackGroundUrl());
            // One listener is reused; setEntity only changes which target URL the next tap opens.
            if (skipClickListener == null) {
                skipClickListener = new SkipButtonListener(entity);
            } else {
                skipClickListener.setEntity(entity);
            }
            floatSkipView.setOnClickListener(skipClickListener);
        } else {
            floatSkipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void withPresenter(WebSkipContract.WebSkipPresenter presenter) {
        presenter2 = presenter;
    }

    @Override
    public Context getViewActivity() {
        return this;
    }

    @Override
    public <K> LifecycleTransformer<K> bindUntilEvent(@NonNull FragmentEvent event) {
        return null;
    }

    /**
     * Holds a replaceable entity, so later answers update the tap target without creating a new
     * listener.
     */
    public class SkipButtonListener implements View.OnClickListener {
        public WebEntity entity;

        public SkipButtonListener(WebEntity entity) {
            this.entity = entity;
        }

        public void setEntity(WebEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            ClickTracker.onClick(view);
            // Opens a new instance of this activity for the entity's target URL.
            AppRouter.WebRoutes.routeToQTuanBaoWebActivity(QTuanBaoWebActivity.this, entity.getTargetUrl());
        }
    }
}
