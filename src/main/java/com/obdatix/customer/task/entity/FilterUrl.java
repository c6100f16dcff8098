package com.obdatix.customer.task.entity;

/**
 * The filter chosen in the task list menus, shared by the menu and the list.
 */
public class FilterUrl {
    public String doubleListLeft;
    public int doubleListLeftKey;
    public String doubleListRight;
    public int doubleListRightKey;
    public int sortKey;
    public int position;
    public String positionTitle;

    private static FilterUrl filterUrl;

    public static FilterUrl instance() {
        if (filterUrl == null) {
            filterUrl = new FilterUrl();
        }
        return filterUrl;
    }
}
