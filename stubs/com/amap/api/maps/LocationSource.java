/* Stand-in for the AMap map SDK (com.amap.api.maps, not on Maven Central): the location source a map asks for positions. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
