/*
 * Full product-listing screen with four sort tabs above a ListView. Tapping a tab highlights that
 * tab's label and swaps the underline image beneath the tabs. The header back area finishes the
 * activity, share and cart show a toast, and the search icon opens Search_Activity with a slide
 * animation. This class loads no list data and gives the ListView no adapter, so the tabs change
 * only how the labels look.
 */
package com.talbetor.airportcatering;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;

/**
 * 机场零售 -每日特惠 -全部商品
 * 
 */
public class ShopAll_Activity extends Activity implements View.OnClickListener{
	
	private RelativeLayout mRl_jccydp_break;
	
	private ListView mListViewDP;
	private TextView mTv_zhpx,mTv_xlzg,mTv_sdzk,mTv_pfzg;
	/**
	 * mImageView_xzline is the single underline image under the tabs; each tab case swaps its
	 * drawable instead of moving a view.
	 */
	private ImageView mIm_jccydp_Share,mIm_jccydp_Shopping,mImageViewDP_SS,mImageView_xzline;

	private void bindViews() {
		
		mRl_jccydp_break = (RelativeLayout) findViewById(R.id.rl_jccydp_break);	
		mIm_jccydp_Share = (ImageView) findViewById(R.id.im_jccydp_Share);
		mIm_jccydp_Shopping= (ImageView) findViewById(R.id.im_jccydp_Shopping);
		mImageViewDP_SS = (ImageView) findViewById(R.id.imageViewDP_SS);    //搜索
		mImageView_xzline = (ImageView) findViewById(R.id.imageView_xzline);
		
		mTv_zhpx = (TextView) findViewById(R.id.tv_zhpx);
		mTv_xlzg = (TextView) findViewById(R.id.tv_xlzg);
		mTv_sdzk = (TextView) findViewById(R.id.tv_sdzk);
		mTv_pfzg = (TextView) findViewById(R.id.tv_pfzg);
		
		mListViewDP = (ListView) findViewById(R.id.listViewDP);
		
		mRl_jccydp_break.setOnClickListener(this);
		mIm_jccydp_Share.setOnClickListener(this);
		mIm_jccydp_Shopping.setOnClickListener(this);
		mImageViewDP_SS.setOnClickListener(this);
		
		mTv_zhpx.setOnClickListener(this);
		mTv_xlzg.setOnClickListener(this);
		mTv_sdzk.setOnClickListener(this);
		mTv_pfzg.setOnClickListener(this);
		
		// This starting state matches the tv_zhpx case in onClick, so the first tab appears
		// selected at launch.
		mTv_zhpx.setTextColor(Color.rgb(242, 181, 182));
		mImageView_xzline.setImageResource(R.drawable.zhline);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopall_activity);
		bindViews();	
	}
	
	@Override
	public void onClick(View v) {
		
		// Each tab case sets the color of all four labels, so exactly one stays highlighted
		// whatever was selected before. Adding a tab means updating every case.
		switch (v.getId()) {
		case R.id.rl_jccydp_break:
			finish();
			break;
		case R.id.im_jccydp_Share:
			Toast.makeText(this, "暂未开通,敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.im_jccydp_Shopping:
			Toast.makeText(this, "暂未开通,敬请期待", Toast.LENGTH_SHORT).show();
			break;
		// overridePendingTransition takes effect when called right after startActivity, so it must
		// stay directly after that call.
		case R.id.imageViewDP_SS:
		     Intent intent1 = new Intent(ShopAll_Activity.this, Search_Activity.class);
		     startActivity(intent1);		
		     overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); //滑屏效果
			break;
		case R.id.tv_zhpx:
		     this.mTv_zhpx.setTextColor(Color.rgb(242, 181, 182));
		     this.mTv_xlzg.setTextColor(Color.rgb(172, 172, 172));
		     this.mTv_sdzk.setTextColor(Color.rgb(172, 172, 172));
		     this.mTv_pfzg.setTextColor(Color.rgb(172, 172, 172));
		     this.mImageView_xzline.setImageResource(R.drawable.zhline);   // 下方选中标识
			break;
		case R.id.tv_xlzg:
			 this.mTv_zhpx.setTextColor(Color.rgb(172, 172, 172));
		     this.mTv_xlzg.setTextColor(Color.rgb(242, 181, 182));
		     this.mTv_sdzk.setTextColor(Color.rgb(172, 172, 172));
		     this.mTv_pfzg.setTextColor(Color.rgb(172, 172, 172));
		     this.mImageView_xzline.setImageResource(R.drawable.xlzgline);  // 下方选中标识
			break;
		case R.id.tv_sdzk:
			 this.mTv_zhpx.setTextColor(Color.rgb(172, 172, 172));
		     this.mTv_xlzg.setTextColor(Color.rgb(172, 172, 172));
		     this.mTv_sdzk.setTextColor(Color.rgb(242, 181, 182));
		     this.mTv_pfzg.setTextColor(Color.rgb(172, 172, 172));
		     this.mImageView_xzline.setImageResource(R.drawable.sdline);  // 下方选中标识
			break;
		case R.id.tv_pfzg:
			 this.mTv_zhpx.setTextColor(Color.rgb(172, 172, 172));
		     this.mTv_xlzg.setTextColor(Color.rgb(172, 172, 172));
		     this.mTv_sdzk.setTextColor(Color.rgb(172, 172, 172));
		     this.mTv_pfzg.setTextColor(Color.rgb(242, 181, 182));
		     this.mImageView_xzline.setImageResource(R.drawable.pfline);  // 下方选中标识
			break;

		default:
			break;
		}
	}

}
