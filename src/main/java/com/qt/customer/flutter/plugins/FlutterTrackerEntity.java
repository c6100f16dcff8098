/*
 * Carries tracking data handed over from Flutter and turns it into an EventEntity. createEntity
 * splits a 12-character positionId into three four-digit numbers and copies the other public
 * fields into an EventEntity.EventBuider. It then builds the event with the source flag. A
 * malformed position id yields null instead of an event. The getters and setters cover only
 * pageArgs, type and source.
 */
package com.qt.customer.flutter.plugins;

import com.quanovan.qtracker.entity.EventEntity;

import java.io.Serializable;

public class FlutterTrackerEntity implements Serializable {

    public String positionId;
    public String pageArgs;
    public int type;
    public boolean source;
    public String sourceId;
    public String dataSource;
    public int eventType;
    public int businessType;
    public long businessId;
    public long contentId;
    public String distance;



    /**
     * Required length of positionId: three groups of four characters each.
     */
    public int standardLength = 12;


    public EventEntity createEntity(){
        // A position id of any other length, e.g. 11 characters, produces no event.
        if (positionId.length() != standardLength){
            return null;
        }
        EventEntity.EventBuider buider = new EventEntity.EventBuider();
        buider.sourceId = sourceId;
        buider.dataSource = dataSource;
        long first;
        long second;
        long third;
        // Example: "000100020003" gives first 1, second 2, third 3. A non-numeric group such as
        // "00a1" makes Long.parseLong throw, and the method returns null.
        try {
            String firstPosition = positionId.substring(0, 4);
            first = Long.parseLong(firstPosition);
            second = Long.parseLong(positionId.substring(4, 8));
            third = Long.parseLong(positionId.substring(8, 12));
        }catch (Exception ex){
            return null;
        }
        buider.setThreePositionId(first,second,third);
        // The type field becomes the event type; the separate eventType field is not read here.
        buider.setPage_args(pageArgs)
                .setEventType(type)
                .setBusinessType(businessType)
                .setBusinessId(businessId)
                .setContentId(contentId)
                .setDistance(distance);
        return buider.builder(source);
    }

    public String getPageArgs() {
        // A null pageArgs is reported as an empty string, but createEntity reads the raw field
        // instead.
        return pageArgs==null?"":pageArgs;
    }

    public void setPageArgs(String pageArgs) {
        this.pageArgs = pageArgs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSource() {
        return source;
    }

    public void setSource(boolean source) {
        this.source = source;
    }
}
