package app.banner.indicator;

/**
 * Callback that receives the position of a clicked item.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
