/*
 * Declares an empty support Fragment with no view or behaviour.
 */
package com.talbetor.fragment;

import android.support.v4.app.Fragment;

public class Fragment_hangxian extends Fragment{
	
}
