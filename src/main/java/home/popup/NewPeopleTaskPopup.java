/*
 * Full-screen popup describing one task: setEntity fills the title, description and button text,
 * and the button hands that stored task to JumpUtil before dismissing. The close view only
 * dismisses.
 */
package home.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.customer.homepage.R;

import app.tracking.ClickTracker;
import app.util.StringUtil2;
import router.util.JumpUtil;

public class NewPeopleTaskPopup extends PopupWindow implements View.OnClickListener {
    public Context context;
    public View rootView;
    public TextView titleView;
    public TextView contentText;
    public TextView skipView;
    public View closeView;
    /**
     * Holds the last non-null entity given to setEntity, and is what the skip button passes to
     * JumpUtil.
     */
    public NewPeopleRedPackageEntity.Task task;

    public NewPeopleTaskPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.home_new_people_task, null, false);
        setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //点击外部关闭弹窗，需要给popupwindow设置一个non-null background drawable，然后outside touchable就可以了。
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        initViews();
    }

    /**
     * Looks views up in the inflated root, so it must run after the inflate in the constructor;
     * only the skip and close views get click listeners.
     */
    private void initViews() {
        titleView = rootView.findViewById(R.id.tvTitle);
        contentText = rootView.findViewById(R.id.tvContent);
        skipView = rootView.findViewById(R.id.tvSkip);
        closeView = rootView.findViewById(R.id.ivClose);
        skipView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tracking runs for every click, before the branch on which view was tapped.
        ClickTracker.onClick(v);
        if (v == closeView) {
            dismiss();
        } else if (v == skipView) {
            JumpUtil.jump(context, task);
            dismiss();
        }
    }

    public void setEntity(NewPeopleRedPackageEntity.Task entity) {
        // A null entity is ignored, keeping both the stored task and the texts from the previous
        // call.
        if (entity == null) {
            return;
        }
        this.task = entity;
        titleView.setText(StringUtil2.getNonNUllString(entity.title));
        contentText.setText(StringUtil2.getNonNUllString(entity.taskDesc));
        skipView.setText(StringUtil2.getNonNUllString(entity.btn));
    }
}
