/*
 * Carries three text strings and a popup flag, exposed both as public fields and through plain
 * getters and setters, with no defaults or checks.
 */
package com.obdatix.customer.homepage.bean;

public class FinishNewPeopleBean {
    public String btnText;
    public String subText;
    public String textContent;
    /**
     * Defaults to false when never set, while the three strings stay null; every getter returns
     * its field unchanged.
     */
    public boolean popup;

    public String getBtnText() {
        return btnText;
    }

    public String getSubText() {
        return subText;
    }

    public String getTextContent() {
        return textContent;
    }

    public boolean isPopup() {
        return popup;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
