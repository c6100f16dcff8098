/*
 * Callbacks from the step list for image taps and title long presses.
 */
package task.sign.adapter;

import android.view.View;

public interface StepActionListener {
    void showTaskImageCallback(int position, String image);

    void onLongClickCopyStepTitle(View v, String title);
}
