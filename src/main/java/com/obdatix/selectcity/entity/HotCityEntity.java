package com.obdatix.selectcity.entity;

import com.obdatix.common.entity.CityClass;

/**
 * One of the two fixed rows at the top of the city list: the located city (isLocationCity) or the
 * hot cities, whose names are joined by "；" in one name.
 */
public class HotCityEntity extends CityClass {
    public boolean isLocationCity;
}
