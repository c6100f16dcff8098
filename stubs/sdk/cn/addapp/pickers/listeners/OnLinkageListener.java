// Stand-in for AndroidPicker's OnLinkageListener (not on Maven Central): told the province, city and county picked.
package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

public interface OnLinkageListener {

    void onAddressPicked(Province province, City city, County county);
}
