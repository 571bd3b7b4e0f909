/*
 * A callback through which view panels receive model update notifications, each acted on by
 * switching on its type.
 */
package se.zalvivex.explorer.view;

import se.zalvivex.explorer.model.UpdateNotification;

public interface UpdateListener {

	public void onNotification(UpdateNotification notification); 
}
