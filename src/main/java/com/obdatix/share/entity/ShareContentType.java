/*
 * Lists the kinds of content a share can carry, from plain text to web pages.
 */
package com.obdatix.share.entity;

public enum ShareContentType {
    IMAGE,
    TEXT,
    TEXT_IMAGE,
    MINIAPP,
    VIDEO,
    MUSIC,
    WEB
}
