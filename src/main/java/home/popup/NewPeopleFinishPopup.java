/*
 * Full-screen popup showing a new user's totals and ranking. The constructor inflates the layout
 * and wires the close and acknowledge buttons; setNewPeopleEntity stores the info and fills the
 * three text views, so the popup is built first and bound later. Close only dismisses, while
 * acknowledge navigates to the main fragment route, posts a matching IntPair on EventBus2, then
 * dismisses.
 */
package home.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.obdatix.customer.homepage.R;

import app.eventbus.EventBus2;
import app.model.entity.IntPair;
import app.tracking.ClickTracker;
import app.util.StringUtil2;
import router.navigation.NavigationBuilderImpl;

public class NewPeopleFinishPopup extends PopupWindow implements View.OnClickListener {
    public Context context;
    public View contentView;
    public ImageView closeView;
    public TextView beanNumView;
    public TextView moneyNumView;
    public TextView percentView;
    public TextView knowView;

    /**
     * Set only through setNewPeopleEntity; while it is null, bindData leaves the text views as
     * inflated.
     */
    public NewPeopleResourceEntity.NewUserInfo newUserInfo;

    public NewPeopleFinishPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.home_n_new_people_finish_task, null, false);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        initViews();
    }

    private void initViews() {
        closeView = contentView.findViewById(R.id.ivClose);
        beanNumView = contentView.findViewById(R.id.tvBeanNum);
        moneyNumView = contentView.findViewById(R.id.tvMoneyNum);
        percentView = contentView.findViewById(R.id.tvPercent);
        knowView = contentView.findViewById(R.id.tvKnow);

        closeView.setOnClickListener(this);
        knowView.setOnClickListener(this);
    }

    private void bindData() {
        if (newUserInfo == null) {
            return;
        }
        String beans = StringUtil2.getNonNUllString(newUserInfo.totalScore) + "颗";
        SpannableString spannableString = new SpannableString(beans);
        // The last character is the unit suffix, so the 0.6 size span covers exactly it: a
        // totalScore of "120" becomes "120颗" with only 颗 shrunk.
        spannableString.setSpan(new RelativeSizeSpan(0.6f), spannableString.length() - 1, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        beanNumView.setText(spannableString);

        String money = StringUtil2.getNonNUllString(newUserInfo.totalMoney) + "元";
        SpannableString moneyString = new SpannableString(money);
        moneyString.setSpan(new RelativeSizeSpan(0.6f), moneyString.length() - 1, moneyString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        moneyNumView.setText(moneyString);

        String percentText = "你打败 " + StringUtil2.getNonNUllString(newUserInfo.percent) + " 同期新用户，快去加油赚钱吧";
        SpannableString percentStr = new SpannableString(percentText);
        // Colors from index 3, the space after the prefix, up to length minus 14, the length of
        // the fixed suffix including its leading space; for a percent of "80%" the text has 21
        // chars and the span covers 3 to 7, i.e. " 80%". Changing either fixed wording shifts
        // these offsets.
        percentStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.team_manager_txt)),
                3, percentText.length() - 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        percentView.setText(percentStr);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == closeView) {
            dismiss();
        } else if (v == knowView) {
            Bundle bundle = new Bundle();
            // The same value 3 goes into the bundle twice and into both halves of the IntPair
            // posted next.
            bundle.putInt("index", 3);
            bundle.putInt("tabIndex", 3);
            NavigationBuilderImpl.newInstance("/main/mainfragment").withBundle(bundle).navigation(context);
            IntPair intPair = new IntPair(3, 3);
            EventBus2.getInstance().post(intPair);
            dismiss();
        }
    }

    /**
     * A second call rebinds with the new info; a null argument clears the field but keeps the
     * previously shown text.
     */
    public void setNewPeopleEntity(NewPeopleResourceEntity.NewUserInfo newUserInfo) {
        this.newUserInfo = newUserInfo;
        bindData();
    }
}
