// Stand-in for the tab entity of FlycoTabLayout (not on Maven Central), under the name the code imports: one tab of a CommonTabLayout.
package app.tab.layout.listener;

public interface TabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
