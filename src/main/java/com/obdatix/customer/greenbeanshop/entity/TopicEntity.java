/*
 * Declares a final class with no members, which cannot be subclassed.
 */
package com.obdatix.customer.greenbeanshop.entity;

public final class TopicEntity {
}
