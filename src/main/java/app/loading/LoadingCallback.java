/*
 * Jump callback that sets the owning LoadingActivity's jumped flag when navigation succeeds. A
 * failed jump leaves the flag unchanged.
 */
package app.loading;

import com.qt.customer.LoadingActivity;

import router.util.JumpUtil;

public class LoadingCallback implements JumpUtil.JumpCallback {
    public final LoadingActivity activity;

    public LoadingCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.jumped = true;
    }

    @Override
    public void onFailed() {
    }
}
