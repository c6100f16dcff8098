/*
 * Holds a type, starting at 1, and a flag. The boolean constructor sets only the flag, so type
 * stays 1.
 */
package sign.task.tag;

public class TypedEntity {
    public int type = 1;
    public boolean flag;

    public TypedEntity(){}

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TypedEntity(boolean flag){
        this.flag = flag;
    }
}
