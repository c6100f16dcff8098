/*
 * Holds one vote entry as a Serializable object: its title, publish time text, betting count, odds
 * and list of options. Getters for the title, time text and option list turn null into an empty
 * string or list, so readers need no null checks. The int fields default to 0.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoteEntity implements Serializable {
    public int bettingCnt;
    public int odds;
    public List<OptionList> optionList;
    public String publishTimeText;
    public String title;
    public int voteDetailId;

    /**
     * OptionList is a non-static inner class, so each option holds a reference to an enclosing
     * VoteEntity, is serialized together with it, and must be created through one, as vote.new
     * OptionList(title, detailId, optionId).
     */
    public class OptionList implements Serializable{
        public String title;
        public int voteDetailId;
        public int voteOptionId;

        public OptionList(String title, int voteDetailId, int voteOptionId) {
            this.title = title;
            this.voteDetailId = voteDetailId;
            this.voteOptionId = voteOptionId;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public int getVoteDetailId() {
            return voteDetailId;
        }

        public int getVoteOptionId() {
            return voteOptionId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVoteDetailId(int voteDetailId) {
            this.voteDetailId = voteDetailId;
        }

        public void setVoteOptionId(int voteOptionId) {
            this.voteOptionId = voteOptionId;
        }
    }

    public int getBettingCnt() {
        return bettingCnt;
    }

    public int getOdds() {
        return odds;
    }

    public List<OptionList> getOptionList() {
        // When optionList is null, each call returns a new empty list that is not stored, so items
        // added to it are lost; use setOptionList to attach a list.
        return optionList == null ? new ArrayList<>() : optionList;
    }

    public String getPublishTimeText() {
        return publishTimeText == null ? "" : publishTimeText;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getVoteDetailId() {
        return voteDetailId;
    }

    public void setBettingCnt(int bettingCnt) {
        this.bettingCnt = bettingCnt;
    }

    public void setOdds(int odds) {
        this.odds = odds;
    }

    public void setOptionList(List<OptionList> optionList) {
        this.optionList = optionList;
    }

    public void setPublishTimeText(String publishTimeText) {
        this.publishTimeText = publishTimeText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoteDetailId(int voteDetailId) {
        this.voteDetailId = voteDetailId;
    }
}
