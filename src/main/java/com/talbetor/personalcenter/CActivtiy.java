/*
 * Shows the activity_edittext layout and nothing else, with no listeners or state.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.os.Bundle;

import com.obraria.R;

public class CActivtiy extends Activity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edittext);
	}
	
}
