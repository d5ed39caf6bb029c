/*
 * Items supply a string key, which ContactItemComparator orders by, and text for display.
 */
package com.evbelix.citylist.widget;

public interface ContactItemInterface {
    //获得item 的index indexbar显示依靠getItemForIndex
    public String getItemForIndex();
    public String  getDisplayInfo();
}
