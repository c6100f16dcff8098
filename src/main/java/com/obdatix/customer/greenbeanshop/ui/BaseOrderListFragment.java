/*
 * Base for fragments whose visibility is driven by setUserVisibleHint. It delays lazyLoad until
 * the view exists and the fragment is visible, then reports visibility through onVisibleChanged.
 * onViewCreated and setUserVisibleHint share rootView, needLoad and fragmentVisible2, so whichever
 * runs last once both conditions hold triggers the first load. State is reset on create and
 * destroy, so a recreated instance loads again.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdatix.lib.base.mvp.AbsFragment;

import e.g0.h.common.presenter.Presenter;

@Deprecated
public abstract class BaseOrderListFragment<T extends Presenter> extends AbsFragment<T> {

    public static final String TAG2 = BaseOrderListFragment.class.getSimpleName();
    public boolean fragmentVisible2; // 记录当前fragment可见状态
    /**
     * When true (the value resetState sets), onViewCreated hands the cached rootView to the
     * superclass instead of the new view.
     */
    public boolean mKeepView;
    /**
     * True until lazyLoad has run once; only resetState sets it back to true.
     */
    public boolean needLoad;
    public View rootView; // 缓存rootView

    /**
     * Runs in both onCreate and onDestroy. onDestroyView does not clear rootView, so the first
     * view stays cached when the view is recreated.
     */
    private void resetState() {
        needLoad = true;
        fragmentVisible2 = false;
        rootView = null;
        mKeepView = true;
    }

    public void setKeepView(boolean keepView) {
        mKeepView = keepView;
    }

    @Override
    public boolean isFragmentVisible() {
        return fragmentVisible2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view after a reset is cached; later calls skip the visibility catch-up
        // entirely.
        if (rootView == null) {
            rootView = view;
//         如果setUserVisibleHint()在rootView创建前调用时，那么
//         就等到rootView创建完后才回调onVisibleChanged(true)
//         保证onVisibleChanged()的回调发生在rootView创建完成之后，以便支持ui操作
            if (getUserVisibleHint()) {
                if (needLoad) {
                    lazyLoad();
                    needLoad = false;
                }
                onVisibleChanged(true);
                fragmentVisible2 = true;
            }
        }

        if (mKeepView && rootView != null) {
            super.onViewCreated(rootView, savedInstanceState);
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * 当前 Fragment 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before the view exists only the hint is recorded; onViewCreated later reads
        // getUserVisibleHint to catch up.
        if (rootView == null) {
            return;
        }

        if (needLoad && isVisibleToUser) {
            lazyLoad();
            needLoad = false;
        }
        // A visible hint calls onVisibleChanged(true) every time, even if already visible. A
        // hidden hint calls onVisibleChanged(false) only when the fragment was marked visible.
        if (isVisibleToUser) {
            onVisibleChanged(true);
            fragmentVisible2 = true;
            return;
        }

        if (fragmentVisible2) {
            fragmentVisible2 = false;
            onVisibleChanged(false);
        }
    }

    /**
     * 当View创建完成且首次可见时，进行调用
     */
    public abstract void lazyLoad();

    /**
     * 当前Fragment的可见状态发生变化时会回调该函数
     * setUserVisibleHint():fragment 由不可见变为可见时getUserVisibleHint= true ,
     * 由可见变为不可见时getUserVisibleHint = false
     *
     * @param isVisible 当前Fragment是否可见
     */
    public abstract void onVisibleChanged(final boolean isVisible);

}
