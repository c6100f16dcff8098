/*
 * HashMap that adds substring lookup on keys. getValues sorts a snapshot of the keys, then
 * collects the value of every key whose string form contains the given key's string form, in that
 * sorted order.
 */
package com.qt.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LikeHashMap<K, V> extends HashMap<K, V> {

    public LikeHashMap(HashMap<K, V> map) {
        super(map);
    }

    public LikeHashMap() {
    }

    /**
     * 返回模糊匹配的值的集合
     */
    public List<V> getValues(Object key) {
        List<V> result = new ArrayList<V>();
        Set<K> keys = keySet();
        Object[] keyArrays = keys.toArray();
        // Sorting needs mutually Comparable keys; mixing key types, e.g. String and Integer, makes
        // Arrays.sort throw ClassCastException.
        Arrays.sort(keyArrays);
        for (Object keyStr : keyArrays) {
            // Example: with keys "ab", "cab" and "x", the key "ab" yields the values of "ab" then
            // "cab".
            if (keyStr.toString().indexOf(key.toString()) != -1) {
                if (keyStr.toString().indexOf(key.toString()) != -1) {
                    result.add(get(keyStr));
                } else {
                    return result;
                }
            } else {
                continue;
            }
        }
        return result;
    }

}
