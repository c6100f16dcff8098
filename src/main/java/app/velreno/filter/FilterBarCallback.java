/*
 * Contract through which a filter bar is rendered from tags and its current tab and status are
 * read.
 */
package app.velreno.filter;

import com.obdatix.customer.jobs.velreno.entity.TagEntity;

import java.util.List;

public interface FilterBarCallback {

    void renderFilterBar(String type, List<TagEntity> filterList, boolean isShowHotJob);


    long getFilterTab();

    boolean getFilterStatus();
}
