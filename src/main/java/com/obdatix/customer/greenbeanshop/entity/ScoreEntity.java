/*
 * Serializable holder for a single integer score, read through getScore.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;

public class ScoreEntity implements Serializable {
    public int score;

    public int getScore() {
        return score;
    }
}
