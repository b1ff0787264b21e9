/*
 * Declares a single-method callback that hands one Bitmap to its implementer.
 */
package com.talbetor.personalcenter;

import android.graphics.Bitmap;

public  interface CallBack {
	public   void  iCallBck(Bitmap bitmap );
}
