package app.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with the caller's own view. setText writes into that view's android.R.id.message text
 * view itself, since newer systems refuse Toast.setText on a custom view.
 */
public class CustomToast {

    private final Toast toast;

    public CustomToast(Context context) {
        toast = new Toast(context);
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void setText(CharSequence text) {
        TextView message = toast.getView().findViewById(android.R.id.message);
        message.setText(text);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
