/*
 * Reuses CommonHorizontalRvAdapter as built from a JumpResource and tracking position, overriding
 * only getItemViewType so every position reports the fixed view type 8.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import com.obdatix.common.entity.JumpResource;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.homepage.adapter.CommonHorizontalRvAdapter;

public class InerestingJobNewAdapter  extends CommonHorizontalRvAdapter{


    public InerestingJobNewAdapter(JumpResource jumpResource,
                                   TrackPositionIdEntity position) {
        super(jumpResource, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 8;
    }
}
