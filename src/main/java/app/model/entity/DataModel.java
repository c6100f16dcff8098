/*
 * Empty class whose only member is a no-argument constructor.
 */
package app.model.entity;

public class DataModel {

    public DataModel() {
    }
}
