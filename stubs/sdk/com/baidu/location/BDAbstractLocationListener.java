// Stand-in for the Baidu location SDK, a device-bound location service that can't be had here.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
