/*
 * Describes one goods item as held by BetHistoryBean: id, title, image, prices, two point values
 * and tags, through pass-through accessors.
 */
package com.obdatix.customer.greenbeanshop.entity.resp;

import androidx.annotation.Keep;

@Keep
public class GoodsItemBean {
    /**
     * 商品id
     */
    public int id;
    /**
     * 商品名称
     */
    public String title;
    /**
     * 商品首图
     */
    public String indexImg;
    /**
     * 商品原价
     */
    public double price;
    /**
     * 商品售价
     */
    public double salePrice;
    /**
     * 商品积分
     */
    public int saleScore;
    /**
     * 商品积分
     */
    public int score;
    /**
     * 商品标签
     */
    public String tags;

    public int getId() {
        return id;
    }

    public String getIndexImg() {
        return indexImg;
    }

    /**
     * A double here, whereas BetGoodsBean keeps price as a String and salePrice as an int, so
     * values from the two classes need converting before they are compared.
     */
    public double getPrice() {
        return price;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getSaleScore() {
        return saleScore;
    }

    /**
     * saleScore and score are separate ints, and neither is computed from the other here.
     */
    public int getScore() {
        return score;
    }

    /**
     * One String; this class does not split it into separate tags, and it returns null when unset.
     */
    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleScore(int saleScore) {
        this.saleScore = saleScore;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
