package modules.common.base.event;

import app.core.common.event.CloseLoadingEvent;

/** Posted once the main page is up; the loading screen left under the login page closes on it. */
public class MainPageCreateEvent extends CloseLoadingEvent {
}
