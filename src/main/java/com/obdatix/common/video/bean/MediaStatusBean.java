/*
 * Mutable play state for one player. Its Integer fields let null mean "unset" rather than zero.
 */
package com.obdatix.common.video.bean;

/**
 * Play state kept per player key. playerViewResumeStatus is null when no status is pending.
 */
public class MediaStatusBean {
    public Integer playerViewResumeStatus;
    /**
     * Boxed as well, so null is distinct from a resume position of 0; it has a setter but no
     * getter.
     */
    public Integer resumePositions;
    /**
     * auto and release default to false, and change only through their setters or the public
     * fields.
     */
    public boolean auto;
    public boolean release;

    public Integer getPlayerViewResumeStatus() {
        return playerViewResumeStatus;
    }

    public void setPlayerViewResumeStatus(Integer playerViewResumeStatus) {
        this.playerViewResumeStatus = playerViewResumeStatus;
    }

    public void setResumePositions(Integer resumePositions) {
        this.resumePositions = resumePositions;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setRelease(boolean release) {
        this.release = release;
    }
}
