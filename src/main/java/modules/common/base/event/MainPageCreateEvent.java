package modules.common.base.event;

public class MainPageCreateEvent {
}
