/*
 * Loading dialog with an endlessly spinning image, configured through Builder for back-key and
 * outside-touch cancelling.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obdatix.common.R;

import app.util.ScreenUtil2;

public class LoadingDialog extends BaseDialog {
    public static final String CONTENT = "content";
    public Builder options;

    /**
     * Defaults: touching outside does not close the dialog, the back key does.
     */
    public static class Builder {
        public String message;
        public boolean clickCancelable = false;
        public boolean backCancelable = true;

        public Builder setBackCancelable(boolean cancel) {
            backCancelable = cancel;
            return this;
        }

        public Builder setClickCancelable(boolean cancel) {
            clickCancelable = cancel;
            return this;
        }


        public Builder setLoadingMsg(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog build(Context context) {
            return new LoadingDialog(context, this);
        }
    }

    public ImageView animView;

    /**
     * super runs initViews, so animView is bound before options is assigned here.
     */
    public LoadingDialog(@NonNull Context context, Builder options) {
        super(context);
        this.options = options;
        setCanceledOnTouchOutside(options.clickCancelable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_dialog_loading;
    }

    @Override
    public void initViews() {
        animView = findViewById(R.id.iv_animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is always consumed, so the default cancel path never runs; backCancelable
        // only decides whether it dismisses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (options.backCancelable) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        showAnimate();
    }

    public void showAnimate() {
        // Posted to the view's message queue so the animation starts after show has attached the
        // view.
        animView.post(() -> {
            // The pivot is given in pixels from the view's top-left corner, both coordinates taken
            // from dp2px of 25.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, ScreenUtil2.dp2px(animView.getContext(), 25), ScreenUtil2.dp2px(animView.getContext(), 25));
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(1000);//设置动画持续时间
            // One full turn per 1000 ms at constant speed, repeated until the view's animation is
            // cleared; each show starts a new one in its place.
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            animView.startAnimation(rotateAnimation);
        });
    }
}
