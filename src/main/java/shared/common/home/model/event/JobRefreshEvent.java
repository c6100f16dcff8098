package shared.common.home.model.event;

public class JobRefreshEvent {
}
