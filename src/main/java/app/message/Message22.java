/*
 * Event bus message whose only content is its fixed tag, 22.
 */
package app.message;

import app.eventbus.EventBus;

public class Message22 implements EventBus.EventTag {

	@Override
	public int getTag() {
		return 22;
	}

}
