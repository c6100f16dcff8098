/*
 * Keeps a newest-first history of sent phrases so that add can tell how often a phrase was sent.
 * The list is capped at mMaxCount and is saved to and restored from KeyValueCache as JSON under
 * KEY.
 */
package com.quanovan.mobile.qtstim.modules.phrase;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.cache.KeyValueCache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhraseQueue {

    public static String KEY = PhraseQueue.class.getName();

    public static final int MINI_COUNT = 5;

    public int mMaxCount = 100;

    public LinkedList<String> mPhrases;

    public PhraseQueue() {
        mPhrases = new LinkedList<>();
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public int  add(String phrase){
        if (TextUtils.isEmpty(phrase) || phrase.length() < MINI_COUNT) {
            // Empty phrases, or ones shorter than MINI_COUNT (5) characters, are not stored and
            // always report 1.
            return 1;
        }
        // Starts at 1 for this send; with two equal entries already stored, the call returns 3.
        int count = 1;
        for (String s : mPhrases) {
            if (phrase.equals(s)) {
                count ++;
            }
        }
        // Drops the oldest entry at the tail, and only one per call, so a list longer than a
        // lowered limit stays longer.
        if (mPhrases.size() >= mMaxCount) {
            mPhrases.removeLast();
        }
        mPhrases.addFirst(phrase);
        return count;
    }

    public void backup(Context context){
        if (context == null) {
            return;
        }
        String value = new Gson().toJson(mPhrases);
        KeyValueCache.getInstance(context, "qts_im", 2).setString(KEY, value);
    }

    public void load(Context context){
        String value = KeyValueCache.getInstance(context, "qts_im", 2).getString(KEY, "");
        if (!TextUtils.isEmpty(value)) {
            List<String> phrases = new Gson().fromJson(value, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Appends after any entries already in memory rather than replacing them.
            mPhrases.addAll(phrases);
        }
    }
}
