/*
 * Describes a single goods item: id, title, list image, an original and a sale price, a tag
 * string, the points needed to redeem it, the points it grants and a stock count. The title, image
 * and tag getters turn null into an empty string, while the two prices are returned as they are
 * and may be null.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

public class BaseGoodEntity implements Serializable {
    public int id;
    public String title;
    /**
     * The prices are typed Number so they can hold whole or fractional values; readers pick
     * intValue or doubleValue as needed.
     */
    public Number price;//原价
    public Number salePrice;//售价
    public String indexImg;
    public String tags;//标签
    public int saleScore;//兑换所需积分
    public int score;//可获得积分
    public int stock;//库存数量

    public int getId() {
        return id;
    }

    public String getIndexImg() {
        return indexImg == null ? "" : indexImg;
    }

    public Number getPrice() {
        return price;
    }

    public Number getSalePrice() {
        return salePrice;
    }

    public int getSaleScore() {
        return saleScore;
    }

    public int getScore() {
        return score;
    }

    public int getStock() {
        return stock;
    }

    /**
     * The getTag/setTag pair reads and writes the field tags, so the property name and the field
     * name differ.
     */
    public String getTag() {
        return tags == null ? "" : tags;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public void setSalePrice(Number salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleScore(int saleScore) {
        this.saleScore = saleScore;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTag(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
