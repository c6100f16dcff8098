package app.base.home.data.event;

import home.model.HomeMarkerC;

/** The user is no longer new: the first page loads its modules again. */
public class NotNewUserEvent extends HomeMarkerC {
}
