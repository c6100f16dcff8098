/*
 * Holds the flags that decide whether new-user activity prompts appear, plus the number of
 * participation days, as plain mutable state whose public fields are mirrored by getters and
 * setters.
 */
package com.obdatix.customer.homepage.ui.newpeople.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NewUserRedStatus  implements Serializable {
    /**
     * showActivity	    bool	    是否提示
     * showIcon	        bool	    true      取消展示
     * participateDay	int	        参与天数
     */
    public boolean showActivity;
    public boolean showIcon;

    public int participateDay;
    /**
     * Defaults to true through its initializer, unlike the other booleans, which start false. An
     * object built with the constructor and never updated therefore reports the second phase as
     * on.
     */
    public boolean secondMession = true;//二期任务是否开启


    public int getParticipateDay() {
        return participateDay;
    }
    public boolean isSecondMession() {
        return secondMession;
    }

    public boolean isShowActivity() {
        return showActivity;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setParticipateDay(int participateDay) {
        this.participateDay = participateDay;
    }

    public void setSecondMession(boolean secondMession) {
        this.secondMession = secondMession;
    }

    public void setShowActivity(boolean showActivity) {
        this.showActivity = showActivity;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }
}
