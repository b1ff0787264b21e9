/* Stand-in for baoyz SwipeMenuListView 1.x (not on Maven Central): fills the menu of each row. */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
