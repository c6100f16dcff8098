/*
 * Message holding a single partJobApplyId string, reachable directly or through its getter and
 * setter.
 */
package app.message;

public class PartJobApply {

    public String partJobApplyId;

    public String getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(String partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }
}
