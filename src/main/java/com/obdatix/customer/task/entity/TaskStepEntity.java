/*
 * One step of a task page, whose type selects how it is shown. It holds a number, a title with its
 * style, text or a list of title/value content rows, example and result images, a link with its
 * description, a code and a button text.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TaskStepEntity implements Serializable {
    public int type;
    public String num;
    public String title;
    public boolean titleStrong;
    public String titleColor;
    public String tempContent;
    public List<ContentVO> content;
    public String imageExample;
    public String imageUrl;
    public List<String> imageList;
    public String url;
    public String urlDesc;
    public String code;
    public String btnDesc;
    public String image;
    public int imageType;
    public long taskResultApplyId;

    /**
     * One title/value row of a step's content.
     */
    @Keep
    public static class ContentVO implements Serializable {
        public String title;
        public String value;
    }
}
