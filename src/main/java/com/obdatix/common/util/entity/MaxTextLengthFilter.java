/*
 * Limits text to mMaxLength characters, showing a toast and trimming any insertion that would
 * exceed it.
 */
package com.obdatix.common.util.entity;

import android.text.InputFilter;
import android.text.Spanned;

import app.util.ToastUtil2;

/**
 * 限制输入框的输入长度，字符数不能超过限制长度，而不是byte长度
 */
public class MaxTextLengthFilter implements InputFilter {

    public int mMaxLength;

    public MaxTextLengthFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        // Room left once the replaced range is removed; e.g. max 10, 8 chars present, inserting 5
        // gives 2, so the toast shows and only the first 2 are kept.
        int dindex = mMaxLength - (dest.length() - (dend - dstart));


        if (dindex < end - start) {
            ToastUtil2.showLongStr("最多只能输入" + mMaxLength + "个字");
        }


        if (dindex <= 0) {
            return "";
        } else if (dindex >= end - start) {
            // Returning null keeps the input unchanged.
            return null;
        } else {
            return source.subSequence(start, start + dindex);
        }
    }

}
