/*
 * Hosts a single job-list fragment chosen by the "path" intent extra, which holds one of the type
 * codes below. initView reads the code, createFragment maps it to a fragment and sets immersive
 * mode for the non-icon lists, and the fragment is added to the container under its class name.
 */
package com.obdatix.customer.jobs.job.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.util.ImmersiveUtil;

@Route(path = "/jobs/job_collect")
public class CollectJobListActivity extends BaseActivity {

    /**
     * Type codes are compared as strings with equals; code "1" is also the fallback used when
     * there is no intent.
     */
    public static String TYPE_DIARY_PAY = "1";//日结
    public static String TYPE_AT_HOME = "2";//在家兼职
    public static String TYPE_RECENT = "3";//近期职位
    public static String TYPE_HOT = "4";//热门职位
    public static String TYPE_HOT_ICON = "5";//热门 icon

    public static String TYPE_WEEK_ICON = "6";//每周 icon

    public static String TYPE_SPEED_ICON = "7";//速到 icon

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_title_container;
    }

    /**
     * Codes "2", "3" and "4" map to their lists with immersive mode; "5", "6" and "7" map to icon
     * lists without it. Any other value, including null, gives the day-pay list with immersive
     * mode.
     */
    @NonNull
    public Fragment createFragment(String path) {
        AbsFragment fragment;
        if (TYPE_AT_HOME.equals(path)) {
            ImmersiveUtil.setImmersedMode(this, true);
            fragment = new AtHomeJobFragment();
        } else if (TYPE_HOT.equals(path)) {
            ImmersiveUtil.setImmersedMode(this, true);
            fragment = new HotJobFragment();
        } else if (TYPE_RECENT.equals(path)) {
            ImmersiveUtil.setImmersedMode(this, true);
            fragment = new RecentJobFragment();
        } else if (TYPE_HOT_ICON.equals(path)){
            fragment = new HotIconJobFragment();
        } else if (TYPE_WEEK_ICON.equals(path)){
            fragment = new WeekIconJobFragment();
        } else if (TYPE_SPEED_ICON.equals(path)){
            fragment = new SpeedIconJobFragment();
        }else {
            ImmersiveUtil.setImmersedMode(this, true);
            fragment = new DiaryPayJobFragment();
        }
        return fragment;
    }

    @Override
    public void initView() {
        // A missing "path" extra yields null, which createFragment also turns into the day-pay
        // list.
        String path = getIntent() != null ? getIntent().getStringExtra("path") : TYPE_DIARY_PAY;
        Fragment fragment = createFragment(path);
        // The fragment is tagged with its simple class name, so each list type gets its own tag.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lay_container, fragment, fragment.getClass().getSimpleName()).commit();
    }
}
