// Stand-in for the tab listener of FlycoTabLayout (not on Maven Central), under the name the code imports: told when the user picks a tab of a CommonTabLayout.
package app.tab.layout.listener;

public interface TabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
