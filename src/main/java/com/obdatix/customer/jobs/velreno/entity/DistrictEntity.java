/*
 * Holds one district entry as a serializable bean: an id, a name, two image Strings and a total.
 * The String getters return "" for null fields, while id and total read 0 when never set, so an
 * unset total looks the same as a total of zero.
 */
package com.obdatix.customer.jobs.velreno.entity;

import java.io.Serializable;

public class DistrictEntity  implements Serializable {


    public int id;
    public String logos;
    public String name;
    public String pic;
    public int total;

    public int getId() {
        return id;
    }

    public String getLogos() {
        return logos==null?"":logos;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getPic() {
        return pic ==null?"": pic;
    }

    public int getTotal() {
        return total;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogos(String logos) {
        this.logos = logos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
