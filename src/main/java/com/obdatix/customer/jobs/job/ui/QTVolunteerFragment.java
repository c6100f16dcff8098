/*
 * Shows a two-column grid of jump entries passed in through the fragment arguments, opens the
 * target of a tapped item and reports click and exposure tracking events. getFragment packs the
 * list, a footer entry and a section number into the arguments, and onViewCreated reads them back,
 * showing an error child fragment when the list is absent or empty. The adapter is handed the
 * shared viewDataMap, which showHandler walks one second after a scroll state change, a resume or
 * the fragment becoming visible. The userVisible flag decides whether scrolling triggers that
 * check.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.QTVListAdapter;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.util.ListUtils;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.jobs.contract.FetchListContract;
import app.jobs.presenter.FetchListPresenterImpl;
import router.util.JumpUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QTVolunteerFragment extends AbsFragment<FetchListContract.FetchListPresenter> implements FetchListContract.FetchListView {
    public static final String footerKey = "FOOTER";
    public RecyclerView recyclerView;
    public QTVListAdapter adapter ;
    public GridLayoutManager layoutManager;
    public TrackPositionIdEntity trackPositionIdEntity;
    public long section;
    public final static int REFRESH_MESSAGE = 1000;
    public static final String TAG12 = QTVolunteerFragment.class.getSimpleName(),
                                secKey="SEC";
	  public boolean userVisible;
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    // Reports an exposure event for each item that has newly come into view.
    public Handler showHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs only for the refresh message and only when the map holds entries, so an empty map
        // produces no events.
        if (msg.what == REFRESH_MESSAGE && viewDataMap != null && viewDataMap.size() > 0) {
          for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
              ViewAndDataEntity entity = entry.getValue();
              boolean vis = ViewUtil.isInScreen(entity.view, QTVolunteerFragment.this.getContext());
							if (entity.view == null) {
								continue;
							}
							Object tag = entity.view.getTag();
              // An item is reported only on the pass where it turns visible after having been off
              // screen, provided its view has no tag or a tag equal to its map key.
              if (tag == null && vis && !entity.isShow) {
                TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi,entity.jumpEntity);
              } else {
                if (entry.getKey() != null && entry.getKey().equals(tag) && vis && !entity.isShow) {
                  TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi,entity.jumpEntity);
                }
              }
              // Recording the latest visibility stops repeat reports. For example, an item seen on
              // the first pass is reported and marked shown; while it stays on screen later passes
              // skip it; once it scrolls off it is reset, and it is reported again when it
              // returns.
              entity.isShow = vis;
            }
          }
        }
      }

    };

    private void reShow() {
      // Each call queues its own message with no earlier one removed, so several state changes in
      // a row lead to several passes.
      showHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE, 1000L);
    }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The presenter is created with this fragment as its view; no reference to it is kept in
		// this class.
		new FetchListPresenterImpl(this);
		return inflater.inflate(R.layout.fragment_qt_volunteer, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		userVisible = getUserVisibleHint();
		// recyclerView and adapter are set only in onViewCreated, so no check is scheduled before
		// the view exists.
		if(getUserVisibleHint()&&recyclerView!=null&&adapter!=null) {
			reShow();
		}
	}

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
		adapter = new QTVListAdapter();
		adapter.setOnItemClick(new RecyclerViewBaseAdapter.RecyclerViewItemClickListener<JumpEntity>(){
      @Override
      public void onClick(JumpEntity data, int position) {
        JumpUtil.jump(getContext(),data);
        if (trackPositionIdEntity!=null){
          // Click positions are offset by 201, so the first item reports 201 and the fourth 204.
          // The tracking entity is null when the arguments held no list, and then no click event
          // is sent.
          TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity,
              201+position,data);
        }
      }
    });
		adapter.setShowFooter(false);
		// A missing bundle or an empty list replaces the root container with an error fragment,
		// and the grid is still attached with an empty adapter.
		if (getArguments()==null||ListUtils.isEmpty(getArguments().getParcelableArrayList(TAG12))){
			ErrorFragment errorFragment=new ErrorFragment();
			errorFragment.setStatus(3);
			getChildFragmentManager().beginTransaction()
					.replace(R.id.root_container,errorFragment)
					.commitAllowingStateLoss();
		}else{
			section=getArguments().getLong(secKey);
      adapter.updateDataSet(getArguments().getParcelableArrayList(TAG12));
			adapter.setComputerMap(viewDataMap);
			// The same tracking entity, built from the section in the arguments, is used by the
			// adapter and by the click handler.
			trackPositionIdEntity=new TrackPositionIdEntity(1014L,section);
			adapter.setTrackPositionIdEntity(trackPositionIdEntity);
		}

		recyclerView=(RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setAdapter(adapter);

    layoutManager=new GridLayoutManager(getContext(),2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Scroll changes schedule an exposure pass only while the fragment is marked
				// visible to the user.
				if (userVisible) {
					reShow();
				}
			}

	});
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = getUserVisibleHint();
    // Becoming visible before the view is created only updates the flag; onResume then schedules
    // the pass.
    if (isVisibleToUser && recyclerView != null) {
      reShow();
    }
  }

  /**
   * Builds the fragment with its data in the arguments, so onViewCreated can read it back under
   * the same keys.
   */
  public static final QTVolunteerFragment getFragment(ArrayList<JumpEntity> mSquareEntities, JumpEntity mFooterEntity,long section) {
    QTVolunteerFragment mFragmentColumn = new QTVolunteerFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(TAG12, mSquareEntities);
    bundle.putParcelable(footerKey, mFooterEntity);
    bundle.putLong(secKey,section);
    mFragmentColumn.setArguments(bundle);
    return mFragmentColumn;
  }
}
