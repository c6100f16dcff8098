/*
 * Holds two ImageAdBean values, one for today and one for tomorrow, with plain getters and
 * setters; either may be null.
 */
package com.qt.entity;

public class ImageAdResp {

    public ImageAdBean today;
    public ImageAdBean tomorrow;

    public ImageAdBean getToday() {
        return today;
    }

    public void setToday(ImageAdBean today) {
        this.today = today;
    }

    public ImageAdBean getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(ImageAdBean tomorrow) {
        this.tomorrow = tomorrow;
    }
}
