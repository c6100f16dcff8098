/*
 * Shared base for a home-page list delegate: it holds the template rows waiting to be inserted,
 * the adapter, the row type codes and the tracking entities. The constructor stores the adapter,
 * lets the subclass register its view holders, then registers callback objects for the banner, job
 * item, resource and refresh row types. Each callback reads the delegate's fields when it is
 * called, so values a subclass assigns after super() returns, such as the tracking entities, are
 * still seen by the holders.
 */
package app.homepage.delegate;

import android.util.SparseArray;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.viewholder.CommonJobItemHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpBannerHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpJobRefreshHolder;
import com.obdatix.customer.homepage.viewholder.firstpage.FpResourceHolder;

import e.g0.b.f.footer.TemplateData;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public abstract class BaseFirstPageDelegate {

    /**
     * Template rows keyed by the list index where each should appear; a subclass fills this map
     * and reads it back when inserting rows.
     */
    public SparseArray<TemplateData> templateItems = new SparseArray<>();
    /**
     * 待插入的位置
     */
    public ArrayList<Integer> pendingPositions = new ArrayList<>();

    public CommonMuliteAdapter adapter;

    /**
     * Row type codes passed to the adapter when registering holders and callbacks; TemplateData
     * also carries one to pick its holder.
     */
    public final int typeJobRefresh = 1;

    public final int typeJobItem = 2;

    public final int typeBanner = 3;

    public final int typeUnused = 4;

    public final int typeResource = 5;

    public final int typeSix = 6;

    public final int typeHotTip = 102;

    public final int type201 = 201;

    public final int type202 = 202;

    public final int type203 = 203;

    public final int type204 = 204;

    public final int type301 = 301;

    public final int type302 = 302;

    public final int type303 = 303;

    public final int type401 = 401;


    /**
     * Handed back to job item holders by the callback below each time they ask.
     */
    public String filterType = "1";
    public String pitType = "";

    /**
     * Tracking entities returned by the holder callbacks; they stay null until a subclass assigns
     * them.
     */
    public TrackPositionIdEntity jobListTrack;
    public TrackPositionIdEntity bannerTrack;
    public TrackPositionIdEntity resourceTrack;
    public TrackPositionIdEntity refreshTrack;


    public BaseFirstPageDelegate(CommonMuliteAdapter adapter) {
        // With a null adapter the constructor returns early, so no holders or callbacks are
        // registered and adapter stays null.
        if (adapter == null) return;
        this.adapter = adapter;

        // Holders are registered before callbacks. registerHolders runs during super construction,
        // so any subclass field set in the subclass's own constructor is not yet assigned at this
        // point.
        registerHolders(adapter);
        registerCallbacks();
    }

    public abstract void registerHolders(CommonMuliteAdapter adapter);

    private void registerCallbacks() {
        adapter.registerHolderCallBack(typeBanner, new FpBannerHolder.TrackBannerProvider() {
            @Override
            public TrackPositionIdEntity getTrackBanner() {
                return bannerTrack;
            }
        });
        adapter.registerHolderCallBack(typeJobItem, new CommonJobItemHolder.CommonJobItemCallback() {
            @Nullable
            @Override
            public String filterType() {
                return filterType;
            }

            @Override
            public TrackPositionIdEntity getTrackPositionIdEntity() {
                return jobListTrack;
            }

            @Nullable
            @Override
            public String pitType() {
                return pitType;
            }

            // Job items get no top-left icon (0) and no third position index (null).
            @Override
            public int leftTopIcon(int jobType) {
                return 0;
            }

            @Nullable
            @Override
            public Integer getPositionThirdIndex() {
                return null;
            }
        });

        adapter.registerHolderCallBack(typeResource, new FpResourceHolder.TrackEntityProvider() {
            @Override
            public TrackPositionIdEntity getTrackEntity() {
                return resourceTrack;
            }
        });
        adapter.registerHolderCallBack(typeJobRefresh, new FpJobRefreshHolder.TrackEntityProvider() {
            @Override
            public TrackPositionIdEntity trackEntity() {
                return refreshTrack;
            }
        });
    }
}
