// Stand-in for vlayout's DelegateAdapter (Alibaba vlayout is built on the support RecyclerView): chains sub-adapters into one list, each laid out by its own LayoutHelper.
package com.alibaba.android.vlayout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final VirtualLayoutManager mLayoutManager;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    /** View types of each sub-adapter, mapped to types of their own so that adapters never share holders. */
    private final Map<Adapter, SparseIntArray> mTypes = new HashMap<>();
    private final SparseArray<Adapter> mTypeAdapters = new SparseArray<>();
    private final SparseIntArray mSubTypes = new SparseIntArray();
    private int mNextType;

    /**
     * Every change in a sub-adapter, even a range change, is passed on here as a whole data-set
     * change, unlike vlayout, which passes range changes on as the same kind of range change,
     * shifted by the sub-adapter's start position.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    /** The sub-adapters' view types are always kept apart, whether or not they are consistent. */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        mLayoutManager = layoutManager;
    }

    public void setAdapters(List<Adapter> adapters) {
        List<Adapter> list = new ArrayList<>(adapters);
        clear();
        for (Adapter adapter : list) {
            if (!mAdapters.contains(adapter)) {
                adapter.registerAdapterDataObserver(mObserver);
            }
            mAdapters.add(adapter);
            mHelpers.add(adapter.onCreateLayoutHelper());
        }
        for (int i = mTypeAdapters.size() - 1; i >= 0; i--) {
            if (!mAdapters.contains(mTypeAdapters.valueAt(i))) {
                mTypes.remove(mTypeAdapters.valueAt(i));
                mSubTypes.delete(mTypeAdapters.keyAt(i));
                mTypeAdapters.removeAt(i);
            }
        }
        getItemCount();
        mLayoutManager.setLayoutHelpers(new ArrayList<>(mHelpers));
        notifyDataSetChanged();
    }

    public void addAdapter(Adapter adapter) {
        List<Adapter> list = new ArrayList<>(mAdapters);
        list.add(adapter);
        setAdapters(list);
    }

    public void clear() {
        for (Adapter adapter : new HashSet<>(mAdapters)) {
            adapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        mHelpers.clear();
        mLayoutManager.setLayoutHelpers(new ArrayList<LayoutHelper>());
    }

    /** First position in the whole list of the adapter at the given index, or -1. */
    public int findAdapterPositionByIndex(int index) {
        if (index < 0 || index >= mAdapters.size()) {
            return -1;
        }
        getItemCount();
        return mHelpers.get(index).start;
    }

    /** Counts the items and gives every helper the range of positions its adapter covers now. */
    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            LayoutHelper helper = mHelpers.get(i);
            helper.start = count;
            count += mAdapters.get(i).getItemCount();
            helper.end = count - 1;
        }
        return count;
    }

    private int indexOf(int position) {
        for (int i = 0; i < mHelpers.size(); i++) {
            if (position <= mHelpers.get(i).end) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int index = indexOf(position);
        Adapter adapter = mAdapters.get(index);
        int subType = adapter.getItemViewType(position - mHelpers.get(index).start);
        SparseIntArray types = mTypes.get(adapter);
        if (types == null) {
            types = new SparseIntArray();
            mTypes.put(adapter, types);
        }
        int type = types.get(subType, -1);
        if (type == -1) {
            type = mNextType++;
            types.put(subType, type);
            mTypeAdapters.put(type, adapter);
            mSubTypes.put(type, subType);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mTypeAdapters.get(viewType).onCreateViewHolder(parent, mSubTypes.get(viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = indexOf(position);
        mAdapters.get(index).onBindViewHolder(holder, position - mHelpers.get(index).start);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int index = indexOf(position);
        mAdapters.get(index).onBindViewHolder(holder, position - mHelpers.get(index).start, payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Adapter adapter = mTypeAdapters.get(holder.getItemViewType());
        if (adapter != null) {
            adapter.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Adapter adapter = mTypeAdapters.get(holder.getItemViewType());
        if (adapter != null) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Adapter adapter = mTypeAdapters.get(holder.getItemViewType());
        if (adapter != null) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
