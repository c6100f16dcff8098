package task.dialog;

import android.content.Context;
import android.view.View;

import com.obdatix.customer.task.R;

import router.navigation.NavigationBuilderImpl;
import app.dialog.bottomlist.ImageDialog;

/**
 * Eagerly created shared instance. It holds no state, and each create() builds a new dialog.
 */
public class TaskDialogFactory {
    public static TaskDialogFactory instance = new TaskDialogFactory();

    public static TaskDialogFactory getInstance() {
        return instance;
    }

    public ImageDialog create(Context context) {
        String content = "任务已完成，快去领取奖励金吧！";
        String title = "恭喜，完成今日任务";
        ImageDialog.Builder builder = new ImageDialog.Builder(context)
                .setContent(content)
                .setTitle(title)
                .setShowClose(true)
                .setTopImgRes(R.drawable.icon_receive_reward_top_bg)
                .setPositiveButton("前往领取", new ImageDialog.ConfirmListener() {
                    @Override
                    public void onClick(View v, ImageDialog dialog) {
                        // The dialog closes before navigating to the new-user home route.
                        dialog.dismiss();
                        NavigationBuilderImpl.newInstance("/homepage/newuser/home").navigation();
                    }
                });

        return builder.create();
    }
}
