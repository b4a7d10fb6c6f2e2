/*
 * Contract for a toggleable, titled object notified on start and finish.
 */
package com.rentaren.musonline.callback;

public interface Callback
{
	public void setEnabled(boolean enabled);

	public String getTitle();

	public void onStart();

	public void onFinish();
}
