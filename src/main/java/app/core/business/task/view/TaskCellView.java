/*
 * Inflates the header cell and wires its two entries. Each tap is first passed to the click
 * tracker, then income-today navigates by its route and the ticket entry goes to the ticket home
 * through the router. Callers add getRootView to their own layout.
 */
package app.core.business.task.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.obdatix.customer.task.R;

import app.route.AppRouter;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;

/**
 * 任务首页头部入口：今日收入、加薪券；showTip 时（还未做过任务）显示新手提示
 */
public class TaskCellView {
    private View rootView;

    public TaskCellView(Activity activity, boolean showTip) {
        // Inflated with no parent, so the layout's root params take effect only once a caller
        // attaches the view.
        rootView = LayoutInflater.from(activity).inflate(R.layout.task_home_cell, null, false);
        rootView.findViewById(R.id.task_cell_income_today).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            NavigationBuilderImpl.newInstance(AppRouter.SmallTaskRoutes.INCOME_TODAY).navigation(activity);
        });
        rootView.findViewById(R.id.task_cell_ticket).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            AppRouter.SmallTaskRoutes.routerToTicketHome(activity);
        });
        // GONE rather than INVISIBLE, so a hidden tip takes no space.
        rootView.findViewById(R.id.task_cell_tip).setVisibility(showTip ? View.VISIBLE : View.GONE);
    }

    public View getRootView() {
        return rootView;
    }
}
