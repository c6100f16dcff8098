/*
 * Collects RxJava subscriptions into one lazily created CompositeDisposable. unDisposable uses
 * clear, which disposes the current entries but keeps the container usable for later adds.
 */
package e.g0.h.common.state;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
public abstract class DisposableManager {
    public CompositeDisposable disposables;

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void unDisposable() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }
}
