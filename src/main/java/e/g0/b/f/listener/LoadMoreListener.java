/*
 * A single-method contract, called whenever the next page must load.
 */
package e.g0.b.f.listener;

public interface LoadMoreListener {

    /**
     * 加载下一页数据时的回调函数
     */
    void loadMore();

}
