/*
 * Display style for a tag. Colors are held as hex strings and converted to Android color ints on
 * demand.
 */
package com.obdatix.common.entity;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

/**
 * Gson reads and writes this type through the named TagDataAdapter instead of its default
 * reflection.
 */
@JsonAdapter(TagDataAdapter.class)
public class LabelStyle implements Serializable {
    /**
     * 标签名称
     */
    public String labelName;
    /**
     * 优先级
     */
    public int priority;
    /**
     * 标签图标
     */
    public String icon;
    /**
     * 背景色
     * 遵循十六进制色彩模式如： #ffffff
     */
    public String background;
    /**
     * 边框色
     * 遵循十六进制色彩模式如： #ffffff
     */
    public String borderColor;
    /**
     * 标签色
     * 标签颜色设置规则，遵循十六进制色彩模式如： #ffffff
     */
    public String color;
    /**
     * 标签风格K/V
     */
    public String labelStyle;

    /**
     * 获取标签背景色
     */
    @ColorInt
    public int getSolidColor() {
        int borderColorInt;
        try {
            // Color.parseColor throws on null or unparsable text. The catch turns either case into
            // the fixed fallback below, so the getter never throws.
            borderColorInt = Color.parseColor(background);
        } catch (Exception e) {
            borderColorInt = Color.parseColor("#ffffff");
        }
        return borderColorInt;
    }

    /**
     * 获取标签边框色
     */
    @ColorInt
    public int getStrokeColor() {
        int strokeColorInt;
        try {
            // Parsed again on every call, with no caching. Changes to borderColor take effect
            // immediately.
            strokeColorInt = Color.parseColor(borderColor);
        } catch (Exception e) {
            strokeColorInt = Color.parseColor("#dfe3e9");
        }
        return strokeColorInt;
    }

    /**
     * 获取TextView的标签色
     */
    @ColorInt
    public int getTagColor() {
        int colorInt;
        try {
            // Example: color "#333333" gives that color's int, while color null or "red-ish" gives
            // the fallback int.
            colorInt = Color.parseColor(color);
        } catch (Exception e) {
            colorInt = Color.parseColor("#838d99");
        }

        return colorInt;
    }
}
