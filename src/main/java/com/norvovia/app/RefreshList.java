/*
 * Declares a single callback for something that can reload its displayed list.
 */
package com.norvovia.app;

public interface RefreshList {
	
	public void refreshList();
}
