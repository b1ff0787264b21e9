/* Stand-in for the handmark pull-to-refresh library (not on Maven Central): the labels shown while pulling. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);
}
