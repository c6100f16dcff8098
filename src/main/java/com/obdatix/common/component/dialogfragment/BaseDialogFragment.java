/*
 * Gives subclasses a dialog with no title bar and a transparent window background. It inflates the
 * layout that getLayoutId names and then hands the inflated view to bindViews in onViewCreated, so
 * binding always follows inflation.
 */
package com.obdatix.common.component.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 居中显示的DialogFragment基类：子类给出布局，在bindViews里绑定控件
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    /**
     * Views 绑定
     */
    public abstract void bindViews(View view, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // requestFeature has to be called before the window's content is set, so it is called
            // here, before the inflated view is returned.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // The transparent background lets the layout's own background and shape show instead
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Passing false leaves attaching the view to the dialog fragment.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view, savedInstanceState);
    }
}
