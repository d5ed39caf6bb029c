/*
 * Contract for a swipeable view that can open, close and report its SwipeLayout status.
 */
package com.evbelix.slide.swipe;

public interface SwipeLayoutInterface {
	
	public void open();
	
	public void close();
	
	public SwipeLayout.Status getCurrentStatus();
}
