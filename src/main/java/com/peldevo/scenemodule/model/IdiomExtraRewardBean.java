/*
 * Data holder for one response: a status, a correct_sum and a list of ListBean entries, each a
 * flat set of ints and one float. Both the outer class and ListBean implement Serializable, so a
 * whole instance, list included, can go through Java serialization as long as the list itself is
 * serializable, as Gson's ArrayList is.
 */
package com.peldevo.scenemodule.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field makes previously serialized instances fail to deserialize with InvalidClassException.
 */
public class IdiomExtraRewardBean implements Serializable {

    public int status;
    public int correct_sum;
    public List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCorrect_sum() {
        return correct_sum;
    }

    public void setCorrect_sum(int correct_sum) {
        this.correct_sum = correct_sum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable{

        public int limit;
        public int level;
        /**
         * Float, the only non-int field in ListBean, so 0.5 parses here but would fail in limit or
         * max_limit.
         */
        public float reward_gold;
        public int status;
        public int max_limit;
        public int task_id;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public float getReward_gold() {
            return reward_gold;
        }

        public void setReward_gold(float reward_gold) {
            this.reward_gold = reward_gold;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMax_limit() {
            return max_limit;
        }

        public void setMax_limit(int max_limit) {
            this.max_limit = max_limit;
        }

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }
    }
}
