/*
 * Serializable holder for one home-screen title entry: an int location, a title, a single
 * JumpEntity target and two lists of JumpEntity items. Every field is public, and each getter and
 * setter only reads or assigns it, so direct field access and the accessors always see the same
 * state.
 */
package com.obdatix.common.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

public class HomeTitleItemBean implements Serializable {
    public int location;

    /**
     * 首页标题
     */
    public String title;

    /**
     * Kept apart from resources. The setter stores the caller's list reference, so later changes
     * to that list show up here.
     */
    public List<JumpEntity> subResources;

    public List<JumpEntity> resources;

    /**
     * A single target, separate from both lists. It is null until it is set.
     */
    public JumpEntity jumpResource;


    public JumpEntity getJumpResource() {
        return jumpResource;
    }

    public int getLocation() {
        return location;
    }

    public List<JumpEntity> getResources() {
        return resources;
    }

    public List<JumpEntity> getSubResources() {
        return subResources;
    }

    public String getTitle() {
        return title;
    }

    public void setJumpResource(JumpEntity jumpResource) {
        this.jumpResource = jumpResource;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setResources(List<JumpEntity> resources) {
        this.resources = resources;
    }

    public void setSubResources(List<JumpEntity> subResources) {
        this.subResources = subResources;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
