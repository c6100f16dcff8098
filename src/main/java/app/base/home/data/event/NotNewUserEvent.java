package app.base.home.data.event;

public class NotNewUserEvent {
}
