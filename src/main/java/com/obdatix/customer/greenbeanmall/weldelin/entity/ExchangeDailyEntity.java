/*
 * Describes one daily task entry: image, score, status, title and sign as Strings, plus a
 * JumpEntity in taskResource. The Strings have getters and setters and appear in toString;
 * taskResource has neither accessors nor a place in toString.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;

public class ExchangeDailyEntity implements Serializable {
    public String img;
    public String score;
    /**
     * A String here, not an int as in other task types, so any comparison with a status code has
     * to parse it first.
     */
    public String status;
    public String title;
    public String taskSign;
    public JumpEntity taskResource;

    public void setImg(String img) {
        this.img = img;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTaskSign(String taskSign) {
        this.taskSign = taskSign;
    }

    public String getImg() {
        return img;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTaskSign() {
        return taskSign;
    }

    /**
     * Each String is wrapped in single quotes, and a null prints as 'null'; taskResource is left
     * out.
     */
    @Override
    public String toString() {
        return "ExchangeDailyEntity{" +
                "img='" + img + '\'' +
                ", score='" + score + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", taskSign='" + taskSign + '\'' +
                '}';
    }
}
