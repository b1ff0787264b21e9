/*
 * Search-results screen that only wires its header controls: back finishes the activity, share and
 * cart each show a not-yet-available toast, and the search icon opens Search_Activity. The results
 * ListView is looked up, but this class gives it no adapter or data.
 */
package com.talbetor.airportcatering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obraria.R;

/**
 * 机场餐饮 - 的搜索结果Activtiy
 * 
 */
public class SearchResults_Activity extends Activity implements View.OnClickListener{
	
	private RelativeLayout mRl_jccyjg_break;
	private ImageView mIm_jccyjg_Share,mIm_jccyjg_Shopping,mImageViewJG_SS;
	private ListView mListViewseartchResults;
	
	/**
	 * Must run after setContentView, because findViewById searches the layout inflated there.
	 */
	private void bindViews() {
		
		mRl_jccyjg_break = (RelativeLayout) findViewById(R.id.rl_jccyjg_break);	
		mIm_jccyjg_Share = (ImageView) findViewById(R.id.im_jccyjg_Share);
		mIm_jccyjg_Shopping= (ImageView) findViewById(R.id.im_jccyjg_Shopping);
		mImageViewJG_SS = (ImageView) findViewById(R.id.imageViewJG_SS);
		mListViewseartchResults = (ListView) findViewById(R.id.listViewseartchResults);
		
		mRl_jccyjg_break.setOnClickListener(this);
		mIm_jccyjg_Share.setOnClickListener(this);
		mIm_jccyjg_Shopping.setOnClickListener(this);
		mImageViewJG_SS.setOnClickListener(this);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresults);
		bindViews();	
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.rl_jccyjg_break:
			finish();
			break;
		case R.id.im_jccyjg_Share:
			Toast.makeText(this, "暂未开通,敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.im_jccyjg_Shopping:
			Toast.makeText(this, "暂未开通,敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.imageViewJG_SS:
		     // Starts the search screen without finishing this one, so going back returns here.
		     Intent intent1 = new Intent(SearchResults_Activity.this, Search_Activity.class);
		     startActivity(intent1);		
			break;

		default:
			break;
		}
	}
 
}
