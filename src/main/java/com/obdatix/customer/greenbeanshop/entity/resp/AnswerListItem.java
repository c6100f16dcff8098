/*
 * One row of a quiz topic list. Its boxed fields can be null when they are not set, whereas a
 * primitive int would be 0.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;
import java.util.List;

public class AnswerListItem implements Serializable {
    public String id;
    public String title;
    public String ipName;
    public String ipIcon;
    public Boolean showOption;
    public List<String> optionList;
    public String headImgs;
    public Integer voterTurnout;
    public Integer score;
    public Boolean participate;
}
