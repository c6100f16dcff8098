/*
 * Empty class with only a no-argument constructor; it holds no data.
 */
package sign.task.tag;

public class EmptyEntity {

    public EmptyEntity() {
    }

}
