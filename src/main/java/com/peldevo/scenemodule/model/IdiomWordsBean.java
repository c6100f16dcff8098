package com.peldevo.scenemodule.model;

/**
 * One cell of the idiom grid. word is null for a blank cell and "x" for a blocked one.
 */
public class IdiomWordsBean {
    public String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
