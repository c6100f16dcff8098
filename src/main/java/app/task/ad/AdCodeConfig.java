/*
 * Holds the three ad code strings that AdManagerFactory hands to the managers; getters turn a null
 * field into an empty string, while setters and the public fields store any value unchanged.
 */
package app.task.ad;

public class AdCodeConfig {
    public String csjRewardCode;
    public String csjFullCode;
    public String ylhRewardCode;

    public String getCsjFullCode() {
        return this.csjFullCode == null ? "" : this.csjFullCode;
    }

    public String getCsjRewardCode() {
        return this.csjRewardCode == null ? "" : this.csjRewardCode;
    }

    public String getYlhRewardCode() {
        return this.ylhRewardCode == null ? "" : this.ylhRewardCode;
    }

    public void setCsjFullCode(String csjFullCode) {
        this.csjFullCode = csjFullCode;
    }

    public void setCsjRewardCode(String csjRewardCode) {
        this.csjRewardCode = csjRewardCode;
    }

    public void setYlhRewardCode(String ylhRewardCode) {
        this.ylhRewardCode = ylhRewardCode;
    }
}
