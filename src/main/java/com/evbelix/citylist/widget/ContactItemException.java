/*
 * Checked exception type that can carry an optional message string.
 */
package com.evbelix.citylist.widget;

public class ContactItemException extends Exception{
	public ContactItemException() {
		super();
	}
	
	public ContactItemException(String msg) {
		super(msg);
	}
}
