/*
 * Mutable pair of ints, both set by the only constructor.
 */
package app.model.entity;

public class IntPair {
    public int first = 0 ;
    public int second = 0;

    public IntPair(int pair1, int pair2){
        this.first = pair1;
        this.second = pair2;
    }
}
