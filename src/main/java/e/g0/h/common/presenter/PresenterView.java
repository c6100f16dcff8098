/*
 * View-side contract for presenters. It exposes a Context, control of a progress indicator, and
 * RxLifecycle transformers that tie streams to the view's lifecycle or to a chosen fragment event.
 */
package e.g0.h.common.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.android.FragmentEvent;

import com.trello.rxlifecycle2.LifecycleTransformer;
/**
 * View 接口
 */
public interface PresenterView<T extends Presenter> {

    /**
     * 获取  Activity
     */
    Context getViewActivity();

    /**
     * 显示进度条
     */
    void showProgress();

    /**
     * 显示进度条
     */
    void showProgress(String text);

    /**
     * 隐藏进度条
     */
    void hideProgress();

    /**
     * BasePresenter calls this from its constructor.
     */
    void withPresenter(T presenter);

    /**
     * 绑定活动周期
     */
    <K> LifecycleTransformer<K> bindToLifecycle();

    /**
     * 绑定指定  活动周期
     */
    <K> LifecycleTransformer<K> bindUntilEvent(@NonNull FragmentEvent event);

}
