/*
 * Shows queued dialogs, popup windows and dialog fragments one at a time, in the order they were
 * pushed. Pushing attaches a dismiss listener to the wrapped item; each dismissal removes the
 * queue head and shows the next entry, and entries whose screen is finishing or that fail to show
 * are skipped the same way. The head stays in the queue while it is on screen, and count tracks
 * the queue size so canShow can tell whether the new entry is the only one.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.PopupWindow;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DialogQueueManager {
    public static final String TAG = "HomeDialogManager";

    /**
     * The head is the entry on screen or about to be shown; it is only removed by onDismissed.
     */
    public Queue<DialogWrapper> queue = new ConcurrentLinkedQueue<>();

    /**
     * Mirrors the queue size: raised on each push, lowered only when poll removes an entry, reset
     * by clear.
     */
    public int count = 0;

    /**
     * Last entry handed to showFirst; clear uses it to close what is on screen.
     */
    public DialogWrapper current;

    public void pushToQueue(final DialogWrapper wrapper) {
        if (wrapper == null || (wrapper.getDialog() == null && wrapper.getPopupWindow() == null && wrapper.getDialogFragment() == null)) {
            return;
        }

        if (wrapper.getDialog() != null) {
            // setOnDismissListener replaces any dismiss listener the dialog already had.
            wrapper.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DialogQueueManager.this.onDismissed();
                }
            });
        }

        if (wrapper.getDialogFragment() != null) {
            wrapper.getDialogFragment().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DialogQueueManager.this.onDismissed();
                }
            });
        }

        if (wrapper.getPopupWindow() != null) {
            wrapper.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DialogQueueManager.this.onDismissed();
                }
            });
        }

        this.queue.add(wrapper);
        count++;
        // count is below 2 only when the wrapper just added is the only entry, so it shows at
        // once. Later entries wait for a dismissal, unless the head's screen is closing: then
        // showFirst drops it.
        if (canShow() || isContextFinishing(contextOf(this.queue.peek()))) {
            this.showFirst();
        }
    }

    /**
     * Same as the one-argument push, but the callback runs after onDismissed, so by then the next
     * queued entry has already been shown.
     */
    public void pushToQueue(final DialogWrapper wrapper, final DismissCallback callback) {
        if (wrapper == null || (wrapper.getDialog() == null && wrapper.getPopupWindow() == null && wrapper.getDialogFragment() == null)) {
            return;
        }

        if (wrapper.getDialog() != null) {
            wrapper.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DialogQueueManager.this.onDismissed();
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }
            });
        }

        if (wrapper.getDialogFragment() != null) {
            wrapper.getDialogFragment().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DialogQueueManager.this.onDismissed();
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }
            });
        }

        if (wrapper.getPopupWindow() != null) {
            wrapper.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DialogQueueManager.this.onDismissed();
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }
            });
        }

        this.queue.add(wrapper);
        count++;
        if (canShow() || isContextFinishing(contextOf(this.queue.peek()))) {
            this.showFirst();
        }
    }

    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * True only when count is 0 or 1, that is, when the entry just pushed is alone in the queue.
     */
    public boolean canShow() {
        return count < 2;
    }

    private void showFirst() {
        if (this.queue != null && !this.queue.isEmpty()) {
            // element reads the head without removing it, so the entry stays queued until its
            // dismiss listener fires.
            this.current = this.queue.element();
            if (this.current == null) {
                return;
            }
            if (this.current.getDialog() != null) {
                // A dialog of a finishing screen is skipped: onDismissed drops it and calls back
                // into showFirst for the next entry, so several stale entries are cleared in one
                // pass.
                if (isContextFinishing(this.current.getDialog().getContext())) {
                    onDismissed();
                    return;
                }
                try {
                    if (!this.current.getDialog().isShowing()) {
                        this.current.getDialog().show();
                    }
                } catch (Exception e) {
                    // A failed show is treated like a dismissal so the queue does not stall on
                    // this entry.
                    onDismissed();
                }
            } else if (this.current.getPopupWindow() != null) {
                // Popups need a parent view to anchor to; without one, or with its screen
                // finishing, the entry is skipped.
                if (this.current.getParent() == null || isContextFinishing(this.current.getParent().getContext())) {
                    onDismissed();
                    return;
                }
                try {
                    if (!this.current.getPopupWindow().isShowing()) {
                        // showType 0 places the popup at gravity and offsets within the parent's
                        // window; any other value drops it below the parent, and before KitKat the
                        // gravity is ignored.
                        if (this.current.getShowType() == 0) {
                            this.current.getPopupWindow().showAtLocation(this.current.getParent(), this.current.getGravity(), this.current.getXoff(), this.current.getYoff());
                        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            this.current.getPopupWindow().showAsDropDown(this.current.getParent(), this.current.getXoff(), this.current.getYoff(), this.current.getGravity());
                        } else {
                            this.current.getPopupWindow().showAsDropDown(this.current.getParent(), this.current.getXoff(), this.current.getYoff());
                        }
                    }
                } catch (Exception e) {
                    onDismissed();
                }
            } else if (this.current.getDialogFragment() != null && this.current.getFragmentManager() != null && !isContextFinishing(this.current.getDialogFragment().getContext())) {
                // getTag never returns null, so this always passes the stored tag or an empty one.
                this.current.getDialogFragment().show(this.current.getFragmentManager(), TextUtils.isEmpty(this.current.getTag()) ? "" : this.current.getTag());
            }
        }
    }

    /**
     * The screen of a queued dialog or popup; null for a dialog fragment.
     */
    private Context contextOf(DialogWrapper wrapper) {
        if (wrapper.getDialog() != null) {
            return wrapper.getDialog().getContext();
        }
        return wrapper.getPopupWindow() != null && wrapper.getParent() != null ? wrapper.getParent().getContext() : null;
    }

    private boolean isContextFinishing(Context context) {
        // Unwraps themed and other wrapper contexts until an Activity is found; for example a
        // dialog's ContextThemeWrapper leads to its Activity. A context with no Activity in the
        // chain, or null, counts as not finishing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    private void removeFirst() {
        // count drops only when an entry was actually removed, so it cannot go below 0 after
        // clear.
        if (this.queue.poll() != null) {
            count--;
        }
    }

    private void onDismissed() {
        removeFirst();
        showFirst();
    }

    /**
     * Listeners already attached stay in place. Dismissing current here runs onDismissed on an
     * empty queue, which finds nothing to remove and leaves count at 0.
     */
    public void clear() {
        this.queue.clear();
        this.count = 0;
        if (this.current != null) {
            if (this.current.getDialog() != null) {
                this.current.getDialog().dismiss();
            } else if (this.current.getPopupWindow() != null) {
                this.current.getPopupWindow().dismiss();
            } else if (this.current.getDialogFragment() != null && this.current.getDialogFragment().isAdded()) {
                this.current.getDialogFragment().dismiss();
            }
            this.current = null;
        }
    }

    /**
     * Extra per-entry hook, called after the queue has moved on.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
