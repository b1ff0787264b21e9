/*
 * Lists invoice headers from CFaPiaoTaiTouInFo in item_fapiaotaitou rows. On each getView it reads
 * the "fptt" value from the "userInfo" preferences. When that value is "order", each row shows a
 * selection image and a tap allows at most one header to be chosen, with the chosen text written
 * to Common.INVOICE. For any other value the image is hidden and the row shows only the header
 * text.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.CFaPiaoTaiTouInFo;
import com.talbetor.information.Common;

import java.util.List;

public class FaPiaoTaiTouAdapter extends BaseAdapter {
	private List<CFaPiaoTaiTouInFo> list;
	private Context ctx;
	/**
	 * Read again from preferences on every getView call, so a change to the stored value takes
	 * effect on the next redraw.
	 */
	private String fptt;
	// 表示选中的
	private ImageView selectedImageView;
	// 选中的位置
	private int selectedPosition = -1;
	public FaPiaoTaiTouAdapter(List<CFaPiaoTaiTouInFo> list, Context ctx) {
		super();
		this.list = list;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//获取从哪个界面启动，是订单还是我的界面
		fptt = ctx.getSharedPreferences("userInfo", 0).getString("fptt", "");
		System.out.println("fptt:"+"\t"+fptt);
		if (fptt.equals("order")) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ctx, R.layout.item_fapiaotaitou,
						null);
				holder.tv_Myfapiaott = (TextView) convertView
						.findViewById(R.id.tv_fapiaotaitou);
				holder.im_select = (ImageView) convertView
						.findViewById(R.id.img_fptt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_Myfapiaott.setText((list.get(position)).getBillhead());
			// The mark follows selectedPosition, not the view. If a recycled view that was tracked
			// as selectedImageView now shows another row, the reference is dropped, so a later tap
			// does not clear the mark on a view that no longer shows the chosen row.
			if (position == selectedPosition) {
				selectedImageView = holder.im_select;
				holder.im_select.setImageResource(R.drawable.xxztok);
			} else {
				if (holder.im_select == selectedImageView) {
					selectedImageView = null;
				}
				holder.im_select.setImageResource(R.drawable.xxztno);
			}
			holder.im_select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Three cases. Nothing tracked: choose this row. Same row tapped again: unmark
					// it, reset the position to -1 and set INVOICE to "". Another row: unmark the
					// old image, mark this one and store its header.
					if(selectedImageView!=null){
					// Compares positions, so a recycled view only matches its current position.
					if(selectedPosition == position){
						selectedImageView.setImageResource(R.drawable.xxztno);
						selectedImageView = null;
						selectedPosition = -1;
						Common.INVOICE = "";
						
					}else{
						selectedImageView.setImageResource(R.drawable.xxztno);
						selectedImageView = holder.im_select;
						selectedPosition = position;
						selectedImageView.setImageResource(R.drawable.xxztok);
						Common.INVOICE = list.get(position).getBillhead();
						System.out.println("Common.INVOICE:"+Common.INVOICE);
					}
					}else{
						selectedImageView = holder.im_select;
						selectedPosition = position;
						selectedImageView.setImageResource(R.drawable.xxztok);
						Common.INVOICE = list.get(position).getBillhead();
						System.out.println("Common.INVOICE:"+Common.INVOICE);
					}

				}
			});

		} else {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ctx, R.layout.item_fapiaotaitou,
						null);
				holder.tv_Myfapiaott = (TextView) convertView
						.findViewById(R.id.tv_fapiaotaitou);
				holder.im_select = (ImageView) convertView
						.findViewById(R.id.img_fptt);
				// Hidden only when the view is first inflated, in the mode where no choice can be
				// made.
				holder.im_select.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_Myfapiaott.setText((list.get(position)).getBillhead());
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_Myfapiaott;
		ImageView im_select;
	}

}
