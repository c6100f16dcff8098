package com.obdatix.common.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A titled block of jump cards on the home pages: its cards, the "more" jump and where it sits.
 */
public class JumpResource implements Serializable {
    public String title;
    public List<JumpEntity> resources;
    public List<JumpEntity> subResources;
    public JumpEntity jumpResource;
    public int location;
}
