package ads.reward.event;

/**
 * The statistic methods forward the event code unchanged to the subclass handlers.
 */
public abstract class PangolinEventHandler {

    /**
     * 上报穿山甲广告P事件，交由 {@link #onEventP} 处理
     *
     * @param event 事件
     */
    public void statisticPangolinEventActionP(int event) {
        onEventP(event);
    }

    /**
     * 上报穿山甲广告C事件，交由 {@link #onEventC} 处理
     *
     * @param event 事件
     */
    public void statisticPangolinEventActionC(int event) {
        onEventC(event);
    }

    public abstract void onEventP(int event);

    public abstract void onEventC(int event);
}
