package com.obdatix.common.route.entity;

/**
 * Remote switch for one Flutter page: open says the Flutter page is used; when it is not, name is
 * the native route that replaces it.
 */
public class FlutterSwitchBean {
    public boolean open;
    public String name;

    public boolean isOpen() {
        return open;
    }

    public String getName() {
        return name;
    }
}
