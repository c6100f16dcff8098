/*
 * Carries the data of one quiz step: answer fields (is_correct, true_answer, answer_title), credit
 * with its unit and bei value, status and message, counters next, realnum and synum, and a
 * QuesdataBean holding one question with four options. Fields are public with matching getters and
 * setters and no logic, so each value is exactly what was stored or parsed. When filled by Gson, a
 * missing quesdata key leaves that field null while absent numbers read as 0.
 */
package com.peldevo.scenemodule.model;

public class QaGameRewardBean {

    public float credit;
    public int vtype;
    public String unit;
    public int bei;
    public String msg;
    /**
     * An int rather than a boolean, so callers compare it against a number; this class defines no
     * meaning for particular values.
     */
    public int is_correct;
    public String true_answer;
    public String answer_title;
    /**
     * May be null, so readers of its question or options must check it first.
     */
    public QuesdataBean quesdata;
    /**
     * logid is a String here but an int in TurnTableRewardBean, so code that handles both needs a
     * conversion.
     */
    public String logid;
    public int status;
    public int next;
    public int realnum;
    public int synum;

    public float getCredit() {
        return credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public int getVtype() {
        return vtype;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getBei() {
        return bei;
    }

    public void setBei(int bei) {
        this.bei = bei;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(int is_correct) {
        this.is_correct = is_correct;
    }

    public String getTrue_answer() {
        return true_answer;
    }

    public void setTrue_answer(String true_answer) {
        this.true_answer = true_answer;
    }

    public String getAnswer_title() {
        return answer_title;
    }

    public void setAnswer_title(String answer_title) {
        this.answer_title = answer_title;
    }

    public QuesdataBean getQuesdata() {
        return quesdata;
    }

    public void setQuesdata(QuesdataBean quesdata) {
        this.quesdata = quesdata;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getRealnum() {
        return realnum;
    }

    public void setRealnum(int realnum) {
        this.realnum = realnum;
    }

    public int getSynum() {
        return synum;
    }

    public void setSynum(int synum) {
        this.synum = synum;
    }

    /**
     * Static nested holder for one question: itemid, the question text and four option strings
     * ask1 to ask4, kept as separate fields rather than a list, so a fifth option would need a new
     * field and accessors.
     */
    public static class QuesdataBean {

        public int itemid;
        public String question;
        public String ask1;
        public String ask2;
        public String ask3;
        public String ask4;

        public int getItemid() {
            return itemid;
        }

        public void setItemid(int itemid) {
            this.itemid = itemid;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAsk1() {
            return ask1;
        }

        public void setAsk1(String ask1) {
            this.ask1 = ask1;
        }

        public String getAsk2() {
            return ask2;
        }

        public void setAsk2(String ask2) {
            this.ask2 = ask2;
        }

        public String getAsk3() {
            return ask3;
        }

        public void setAsk3(String ask3) {
            this.ask3 = ask3;
        }

        public String getAsk4() {
            return ask4;
        }

        public void setAsk4(String ask4) {
            this.ask4 = ask4;
        }
    }
}
