/*
 * A task for display: a remark, score text, status, sign, title and image, plus a jump entity and
 * a nested resource that holds an open type and a target URL.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

@Keep
public class TaskEntity {
    public String remark;

    public String scoreDesc;

    public int status;

    public String taskSign;

    public String score;

    public String title;

    public JumpEntity taskResource;// 可以点击的链接的跳转传值

    public String img;
    public Resource resource;

    @Keep
    public static class Resource {

        public int openType;

        public String targetUrl;
    }

    /**
     * Expected status values: 0 none, 1 done, -1 undone. status is a plain int, so other values
     * are not rejected.
     */
    public interface Status {
        int NONE = 0;

        /**
         * 完成的
         */
        int DONE = 1;

        int UNDONE = -1;
    }
}
