/*
 * A ViewModel that owns a repository made by the subclass's initRepository during construction,
 * and calls unDisposable on it when the ViewModel is cleared.
 */
package com.obdatix.lib.base.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;

import e.g0.h.common.state.DisposableManager;

public abstract class AbsRepositoryViewModel<T extends DisposableManager> extends BaseViewModel {

    public T repository;

    public AbsRepositoryViewModel(@NonNull Application application) {
        super(application);
        // This runs inside the base constructor, before the subclass's own fields are initialised,
        // so initRepository must not read them.
        repository = initRepository();
    }

    /**
     * 初始化repository
     */
    public abstract T initRepository();

    @Override
    public void onCleared() {
        if(repository != null) {
            repository.unDisposable();
        }
        super.onCleared();
    }
}
