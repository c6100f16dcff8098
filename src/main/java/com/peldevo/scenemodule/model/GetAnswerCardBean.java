/*
 * Holds one response's values in public fields with plain getters and setters; status and code are
 * kept as separate ints and nothing here links them.
 */
package com.peldevo.scenemodule.model;

public class GetAnswerCardBean {

    public int status;
    public int cardnum;
    public int code;
    public String msg;
    /**
     * Declared long so values above 2147483647 parse; the same value in an int field such as
     * cardnum makes Gson throw JsonSyntaxException.
     */
    public long card_cdtime;
    public int getcardnum;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCardnum() {
        return cardnum;
    }

    public void setCardnum(int cardnum) {
        this.cardnum = cardnum;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCard_cdtime() {
        return card_cdtime;
    }

    public void setCard_cdtime(long card_cdtime) {
        this.card_cdtime = card_cdtime;
    }

    public int getGetcardnum() {
        return getcardnum;
    }

    public void setGetcardnum(int getcardnum) {
        this.getcardnum = getcardnum;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
