/*
 * Data source for a flow layout of tags, with subclasses supplying getView for each item. It keeps
 * the items, a set of selected positions and a single change listener. Only the two
 * setSelectedList methods call notifyDataChanged, which notifies the listener.
 */
package job.confirm.popup;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 流式布局数据区
 */
public abstract class TagAdapter<T> {

    public OnChangedListener mOnDataChangedListener;

    public void setListener(OnChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void notifyDataChanged(){
        if (null != mOnDataChangedListener) {
            mOnDataChangedListener.onChanged();
        }
    }

    public interface OnChangedListener {
        void onChanged();
    }

    public List<T> items;

    public HashSet<Integer> selectedSet = new HashSet<Integer>();

    /**
     * 数据集。数据源
     */
    public TagAdapter(List<T> items) {
        // The given list is kept as is, so later changes to it are seen by getCount and getItem.
        this.items = items;
    }

    /**
     * The array is copied into a new ArrayList, so later changes to the array are not reflected
     * here.
     */
    public TagAdapter(T[] itemArray) {
        this.items = new ArrayList<T>(Arrays.asList(itemArray));
    }


    public int getCount() {
        // A null list reports zero items.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 获取视图
     * @param parent
     * @param position
     * @param o
     * @return
     */
    public abstract View getView(FlowLayout parent, int position, T o);

    /**
     * By default no position is ever accepted as selected.
     */
    public boolean setSelected(int position ,T t){
        return false;
    }

    public HashSet<Integer> getSelectedSet(){
        return selectedSet;
    }

    /**
     * Positions are added to the current selection without clearing it, and duplicates collapse in
     * the set.
     */
    public void setSelectedList(int... poses){
        for (int pos : poses){
            selectedSet.add(pos);
        }
        notifyDataChanged();
    }
    /**
     * Replaces the whole selection, and a null set simply clears it.
     */
    public void setSelectedList(Set<Integer> set){
        selectedSet.clear();
        if(null != set){
            selectedSet.addAll(set);
        }
        notifyDataChanged();
    }

}
