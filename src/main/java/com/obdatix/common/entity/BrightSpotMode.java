/*
 * Holds one label entry: an int id, a long id shared by merged labels, the label name and a
 * priority. It is deprecated and marked @Keep. The getters and setters pass fields straight
 * through, and toString prints all four fields for logging.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
@Deprecated
public class BrightSpotMode implements Serializable {
    //id
    public int id;
    //多个标签合并id
    public long practiceBrightSpotId;
    //标签name
    public String brightSpotName;
    //标签优先级
    public int priority;

    public String getBrightSpotName() {
        return brightSpotName;
    }

    public int getId() {
        return id;
    }

    /**
     * practiceBrightSpotId is a long while id is an int, so the merged id may exceed the int
     * range.
     */
    public long getPracticeBrightSpotId() {
        return practiceBrightSpotId;
    }

    public int getPriority() {
        return priority;
    }

    public void setBrightSpotName(String brightSpotName) {
        this.brightSpotName = brightSpotName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPracticeBrightSpotId(long practiceBrightSpotId) {
        this.practiceBrightSpotId = practiceBrightSpotId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Only brightSpotName is quoted, so a null name prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "BrightSpotMode{" +
                "id=" + id +
                ", practiceBrightSpotId=" + practiceBrightSpotId +
                ", brightSpotName='" + brightSpotName + '\'' +
                ", priority=" + priority +
                '}';
    }
}
