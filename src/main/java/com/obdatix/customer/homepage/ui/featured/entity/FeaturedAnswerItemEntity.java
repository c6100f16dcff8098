/*
 * Answer options, each with content, a percentage kept as a string, and a boxed show flag that can
 * be null as well as true or false.
 */
package com.obdatix.customer.homepage.ui.featured.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class FeaturedAnswerItemEntity implements Serializable {
    public List<OptionDetail> optionDetailList;

    @Keep
    public static class OptionDetail implements Serializable {
        public String content;
        public String percentage;
        public Boolean show;
    }
}
