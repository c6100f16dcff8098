/*
 * One quiz question as the detail page binds it: its texts, its option strings and the bean reward
 * for a correct answer.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;
import java.util.List;

public class AnswerDetail implements Serializable {
    public String id;
    public String title;
    public String content;
    public String question;
    public List<String> optionList;
    public int score;
}
