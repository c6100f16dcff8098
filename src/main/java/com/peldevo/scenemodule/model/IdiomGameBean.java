/*
 * Data holder for one response combining scalar values, a list of strings, a list of WordsBean
 * entries and two nested objects, XcxBean and GameBean, all as public fields with plain getters
 * and setters. The nested types are static, so Gson can create them without an enclosing instance.
 * Only is_fail_award has a non-zero starting value; every other field starts at 0, 0.0 or null.
 */
package com.peldevo.scenemodule.model;

import java.util.List;

public class IdiomGameBean {

    public int bei;
    public int fail_bei;
    public String active_rule;
    public String unit;
    public int status;
    public String chu2;
    /**
     * Float, while fail_gold is an int: a value like 0.5 parses into gold but makes Gson throw
     * JsonSyntaxException if it arrives as fail_gold.
     */
    public float gold;
    public int logid;
    public String cy2;
    /**
     * Null when the key is absent; getXcx() returns it as is, so callers need a null check before
     * reading introduce, image_src or url.
     */
    public XcxBean xcx;
    public String chu1;
    /**
     * Plain int with no range check; any integer from the JSON, not just 0 or 1, is stored.
     */
    public int is_correct;
    public int correct_sum;
    public int fail_gold;
    public int idiom_id;
    public String explain1;
    public String explain2;
    /**
     * Gson builds the bean through its no-argument constructor, so this initializer runs first;
     * when the key is missing or its JSON value is null the field keeps 2, whereas any value sent,
     * even 0, replaces it.
     */
    public int is_fail_award = 2;
    public int today_hits;
    public String msg;
    public String cy1;
    /**
     * Built by Gson as an ArrayList<String>; numbers in the array arrive as their text, so 7
     * becomes "7", and the list is null if the key is missing.
     */
    public List<String> answer_list;
    /**
     * Each WordsBean keeps its own index from the JSON; the code neither sorts by it nor checks it
     * against the entry's position, so index 3 may sit at position 0.
     */
    public List<WordsBean> words;
    /**
     * Named data but typed GameBean; the JSON object under key data fills it, and a different
     * shape such as an array makes Gson throw JsonSyntaxException.
     */
    public GameBean data;

    public int getBei() {
        return bei;
    }

    public void setBei(int bei) {
        this.bei = bei;
    }

    public int getFail_bei() {
        return fail_bei;
    }

    public void setFail_bei(int fail_bei) {
        this.fail_bei = fail_bei;
    }

    public String getActive_rule() {
        return active_rule;
    }

    public void setActive_rule(String active_rule) {
        this.active_rule = active_rule;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChu2() {
        return chu2;
    }

    public void setChu2(String chu2) {
        this.chu2 = chu2;
    }

    public float getGold() {
        return gold;
    }

    public void setGold(float gold) {
        this.gold = gold;
    }

    public int getLogid() {
        return logid;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }

    public String getCy2() {
        return cy2;
    }

    public void setCy2(String cy2) {
        this.cy2 = cy2;
    }

    public XcxBean getXcx() {
        return xcx;
    }

    public void setXcx(XcxBean xcx) {
        this.xcx = xcx;
    }

    public String getChu1() {
        return chu1;
    }

    public void setChu1(String chu1) {
        this.chu1 = chu1;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(int is_correct) {
        this.is_correct = is_correct;
    }

    public int getCorrect_sum() {
        return correct_sum;
    }

    public void setCorrect_sum(int correct_sum) {
        this.correct_sum = correct_sum;
    }

    public int getFail_gold() {
        return fail_gold;
    }

    public void setFail_gold(int fail_gold) {
        this.fail_gold = fail_gold;
    }

    public int getIdiom_id() {
        return idiom_id;
    }

    public void setIdiom_id(int idiom_id) {
        this.idiom_id = idiom_id;
    }

    public String getExplain1() {
        return explain1;
    }

    public void setExplain1(String explain1) {
        this.explain1 = explain1;
    }

    public String getExplain2() {
        return explain2;
    }

    public void setExplain2(String explain2) {
        this.explain2 = explain2;
    }

    public int getIs_fail_award() {
        return is_fail_award;
    }

    public void setIs_fail_award(int is_fail_award) {
        this.is_fail_award = is_fail_award;
    }

    public int getToday_hits() {
        return today_hits;
    }

    public void setToday_hits(int today_hits) {
        this.today_hits = today_hits;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCy1() {
        return cy1;
    }

    public void setCy1(String cy1) {
        this.cy1 = cy1;
    }

    public List<String> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<String> answer_list) {
        this.answer_list = answer_list;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

    public GameBean getData() {
        return data;
    }

    public void setData(GameBean data) {
        this.data = data;
    }

    public static class XcxBean {

        public String introduce;
        public String image_src;
        public String url;

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getImage_src() {
            return image_src;
        }

        public void setImage_src(String image_src) {
            this.image_src = image_src;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class WordsBean {

        public int index;
        public String word;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    public static class GameBean {

        /**
         * An int held beside the text actionvalue; GameBean stores both without checking that they
         * fit together.
         */
        public int action;
        public String image;
        public String actionvalue;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getActionvalue() {
            return actionvalue;
        }

        public void setActionvalue(String actionvalue) {
            this.actionvalue = actionvalue;
        }
    }
}
