package e.g0.h.common.state;

import g.b.s0.a_2;
import g.b.s0.b;

public abstract class DisposableManager {
    public a_2 disposables;

    /**
     * The container is created on the first add, so disposables stays null until then.
     */
    public void addDisposable(b disposable) {
        if (disposables == null) {
            disposables = new a_2();
        }
        disposables.add(disposable);
    }

    public void unDisposable() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }
}
