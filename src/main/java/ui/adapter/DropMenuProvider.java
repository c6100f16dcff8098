package ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Describes drop menus addressed by position: a title, a view built inside the given parent, and a
 * bottom margin for the dialog.
 */
public interface DropMenuProvider {
    /**
     * @return menu count
     */
    int getMenuCount();

    /**
     * @param position position of menu
     * @return title of menu
     */
    String getMenuTitle(int position);

    /**
     * @param position position of menu
     * @param parent   parent view
     * @return view of menu
     */
    View getView(int position, FrameLayout parent);

    /**
     * @param position position of menu
     * @return bottom margin of dialog
     */
    int getBottomMargin(int position);
}
