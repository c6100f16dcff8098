/*
 * Serializable item of a flash sale list: id, title, cover image, discount text, stock and a
 * separate allotted flash-sale stock, two score fields and two prices. Every getter returns its
 * field unchanged, so the String and Number getters can return null.
 */
package com.obdatix.customer.greenbeanshop.entity;

import java.io.Serializable;

public class FlashSaleList implements Serializable {
    public int    allotStock;// 限时销售库存
    public String discount;  // 折扣文案
    public int    id;        // 商品id
    public String indexImg;  // 封面图
    /**
     * price and salePrice are typed as Number, so they can hold an integer or a decimal. They stay
     * null when never set, so readers must check for null before calling intValue or doubleValue.
     */
    public Number price;
    public Number salePrice;
    public int    saleScore;
    public int    score;     // 青豆个数
    public int    stock;     // 库存
    public String title;     // 标题

    public int getAllotStock() {
        return allotStock;
    }

    public void setAllotStock(int allotStock) {
        this.allotStock = allotStock;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public Number getPrice() {
        return price;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public Number getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Number salePrice) {
        this.salePrice = salePrice;
    }

    public int getSaleScore() {
        return saleScore;
    }

    public void setSaleScore(int saleScore) {
        this.saleScore = saleScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
