package com.evbelix.citylist.widget;

import java.util.Comparator;

/**
 * Sorts by getItemForIndex using String's natural order, so uppercase keys come before lowercase
 * ones.
 */
public class ContactItemComparator implements Comparator<ContactItemInterface> {

	@Override
	public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
		if(lhs.getItemForIndex() != null && rhs.getItemForIndex() != null){
			return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
		}else{
			// an item without a key goes first, two such items are equal
			return lhs.getItemForIndex() == rhs.getItemForIndex() ? 0 : lhs.getItemForIndex() == null ? -1 : 1;
		}
	}

}
