/*
 * Wraps a list of HomeRecommendItem entries; getResourceList returns the stored reference, which
 * may be null.
 */
package com.obdatix.customer.homepage.bean;

import java.util.ArrayList;

public class HomeRecommed {

    public ArrayList<HomeRecommendItem> resourceList;

    public ArrayList<HomeRecommendItem> getResourceList() {
        return resourceList;
    }

    public void setResourceList(ArrayList<HomeRecommendItem> resourceList) {
        this.resourceList = resourceList;
    }
}
