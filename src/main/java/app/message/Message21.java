/*
 * Event bus message whose only content is its fixed tag, 21.
 */
package app.message;

import app.eventbus.EventBus;

public class Message21 implements EventBus.EventTag {

	@Override
	public int getTag() {
		return 21;
	}

}
