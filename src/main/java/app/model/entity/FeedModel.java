/*
 * Empty class with no fields or methods.
 */
package app.model.entity;

public class FeedModel {
}
