/*
 * Supplies the drop-down filter menu panels: a two-level category list and a three-entry sort
 * list. A selection writes its values into the shared FilterUrl singleton and records in position
 * which menu produced it. It then calls the done listener, whose fixed arguments carry no
 * selection, so receivers must read FilterUrl. Menu count and titles come straight from
 * menuTitles.
 */
package task.sign.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.obdatix.common.component.dropmenu.typeview.DoubleListView;
import com.obdatix.common.component.dropmenu.typeview.SingleListView;
import com.obdatix.common.component.dropmenu.view.FilterCheckedTextView;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.FilterUrl;
import com.obdatix.customer.task.entity.SortEntity;
import com.obdatix.customer.task.entity.TaskMenuEntity;

import ui.adapter.DropMenuProvider;
import ui.adapter.FilterListAdapter;
import ui.callback.FilterDoneListener;
import ui.callback.ItemClickListener;
import app.util.ListUtils;
import app.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class TaskFilterMenuAdapter implements DropMenuProvider {

    public final Context context;
    public String[] menuTitles;
    public List<TaskMenuEntity> taskMenus = new ArrayList<>();
    public FilterDoneListener filterCallback;

    public TaskFilterMenuAdapter(Context context, String[] menuTitles, List<TaskMenuEntity> taskMenus,
                                 FilterDoneListener filterDoneListener) {
        this.context = context;
        this.menuTitles = menuTitles;
        this.taskMenus = taskMenus;
        this.filterCallback = filterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return menuTitles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return menuTitles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Menu 3 sits flush with the bottom; every other panel leaves a 140 dp margin.
        if (position == 3) {
            return 0;
        } else {
            return ScreenUtil2.dp2px(context, 140);
        }
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Panels 0 and 1 are built anew on each call. Any other index returns the container's
        // existing child, which is null when no child exists at that index.
        View contentView = parentContainer.getChildAt(position);

        if (position == 0) {
            contentView = buildDoubleListView();
        } else if (position == 1) {
            contentView = buildSortView();
        }

        return contentView;
    }

    // 分类
    private View buildDoubleListView() {
        DoubleListView<TaskMenuEntity, TaskMenuEntity> doubleListView = new DoubleListView<TaskMenuEntity, TaskMenuEntity>(context)
                .leftAdapter(new FilterListAdapter<TaskMenuEntity>(null, context) {

                    @Override
                    public void setupItemView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setGravity(Gravity.CENTER);

                    }

                    @Override
                    public String provideText(TaskMenuEntity taskMenu) {
                        return taskMenu.getName();
                    }


                }).rightAdapter(new FilterListAdapter<TaskMenuEntity>(null, context) {
                    @Override
                    public void setupItemView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setGravity(Gravity.CENTER);
                        checkedTextView.setBackgroundResource(android.R.color.white);
                    }

                    @Override
                    public String provideText(TaskMenuEntity taskMenu) {
                        return taskMenu.getName();
                    }
                })
                .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<TaskMenuEntity, TaskMenuEntity>() {
                    @Override
                    public List<TaskMenuEntity> provideRightList(TaskMenuEntity item, int position) {
                        // A category without children is a final choice and is applied at once.
                        // The returned children, possibly empty, become the right list.
                        List<TaskMenuEntity> children = item.getChildren();
                        if (ListUtils.isEmpty(children)) {
                            FilterUrl.instance().doubleListLeft = item.getName();
                            FilterUrl.instance().doubleListLeftKey = item.getTaskClassifyId();
                            // Clears the sub-category name so the stored selection names only the
                            // parent.
                            FilterUrl.instance().doubleListRight = "";
                            FilterUrl.instance().position = 0;
                            FilterUrl.instance().positionTitle = item.getName();
                            notifyFilterDone();
                        }
                        return children;
                    }


                }).onRightItemClickListener(new DoubleListView.OnRightItemClickListener<TaskMenuEntity, TaskMenuEntity>() {
                    @Override
                    public void onRightItemClick(TaskMenuEntity item, TaskMenuEntity subItem) {
                        FilterUrl.instance().doubleListLeft = item.getName();
                        FilterUrl.instance().doubleListRight = subItem.getName();
                        FilterUrl.instance().doubleListRightKey = subItem.getTaskClassifyId();
                        FilterUrl.instance().position = 0;
                        // The "all" entry titles the menu with its parent category. For example,
                        // choosing "all" under a category shows that category's name.
                        if (subItem.getName().equals("全部")) {
                            FilterUrl.instance().positionTitle = item.getName();
                        } else {
                            FilterUrl.instance().positionTitle = subItem.getName();
                        }

                        notifyFilterDone();
                    }
                });

        // Both lists start at index 0. taskMenus must hold at least one entry, because its first
        // item supplies the initial right list.
        doubleListView.setLeftList(taskMenus, 0);
        doubleListView.setRightList(taskMenus.get(0).getChildren(), 0);
        doubleListView.getLeftListView().setBackgroundColor(context.getResources().getColor(R.color.b_c_fafafa));
        return doubleListView;
    }

    // 排序
    private View buildSortView() {
        SingleListView<SortEntity> sortSingleListView = new SingleListView<SortEntity>(context)
                .adapter(new FilterListAdapter<SortEntity>(null, context) {

                    @Override
                    public void setupItemView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setGravity(Gravity.CENTER);
                    }

                    @Override
                    public String provideText(SortEntity sortEntity) {
                        return sortEntity.getName();
                    }
                }).onItemClick(new ItemClickListener<SortEntity>() {
                    @Override
                    public void onItemClick(SortEntity item) {
                        // sortKey takes 0, 1 or 2 from the list built below; position 1 marks the
                        // sort menu.
                        FilterUrl.instance().sortKey = item.getKey();
                        FilterUrl.instance().position = 1;
                        FilterUrl.instance().positionTitle = item.getName();
                        notifyFilterDone();
                    }

                });

        List<SortEntity> sortList = new ArrayList<>();
        // Keys are 0 for default order, 1 for highest pay and 2 for newest.
        sortList.add(new SortEntity("默认排序", 0));
        sortList.add(new SortEntity("薪资最高", 1));
        sortList.add(new SortEntity("最新发布", 2));
        sortSingleListView.setList(sortList, 0);

        return sortSingleListView;
    }

    /**
     * 通知筛选完成
     */
    private void notifyFilterDone() {
        if (filterCallback != null) {
            // Fixed arguments; the chosen values exist only in FilterUrl.
            filterCallback.onFilterDone(0, "", "");
        }
    }
}
