/*
 * Shows CAddressInfo addresses in R.layout.item_address rows. When the "information" entry of the
 * "userInfo" preferences equals "order", each row's image works as a toggle and at most one row is
 * selected at a time. Selecting a row copies its name, phone and detail into the static Common
 * fields, where any other code can read them. Deselecting sets those fields to empty strings. In
 * any other mode the image is hidden and the rows only display. The selection is held in
 * selectedPosition and selectedImageView, and the click handler depends on the two staying in
 * step.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.CAddressInfo;
import com.talbetor.information.Common;

import java.util.ArrayList;
import java.util.List;

public class CAddressAdapter extends BaseAdapter{
    private List<CAddressInfo> list=new ArrayList<CAddressInfo>();
    private Context ctx;
    /**
     * Holds the ImageView of the row last bound or clicked at selectedPosition, so the previous
     * choice can be unticked directly on the next click; it is null when nothing is selected.
     */
    private ImageView selectedImageView;//当前选中条目中的按钮
    private String order;
    /**
     * -1 means no address is selected; otherwise it is the index of the chosen entry in list.
     */
    private int selectedPosition = -1;

    public CAddressAdapter(List<CAddressInfo> list, Context ctx) {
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
        final ViewHolde holder;
        // Read again on every getView call, so a change to the preference takes effect on the next
        // redraw without building a new adapter.
        order = ctx.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("information", "");
        if (order.equals("order")){
                if (convertView == null) {
                    holder = new ViewHolde();
                    convertView = View.inflate(ctx, R.layout.item_address, null);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_AdddzName);
                    holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_AdddzPhone);
                    holder.tv_address = (TextView) convertView.findViewById(R.id.tv_Addxxdz);
                    holder.im_select =(ImageView) convertView.findViewById(R.id.im_Adddz_zt);

                    holder.tv_name.setText(list.get(position).getName());
                    holder.tv_phone.setText(list.get(position).getTelephone());
                    holder.tv_address.setText(list.get(position).getDetail());
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolde) convertView.getTag();
                }
                // Rebinding here covers recycled rows, which still hold the previous position's
                // text; for newly inflated rows it repeats what was just set.
                holder.tv_name.setText(list.get(position).getName());
                holder.tv_phone.setText(list.get(position).getTelephone());
                holder.tv_address.setText(list.get(position).getDetail());
                // Re-points selectedImageView whenever the selected position is redrawn, possibly
                // in a different recycled row, so a later click unticks the image actually on
                // screen.
                if (position == selectedPosition) {
                    selectedImageView = holder.im_select;
                }
                // Set on every bind because a recycled row keeps the tick image of whichever
                // position it showed before.
                holder.im_select.setImageResource(position == selectedPosition ? R.drawable.xxztok : R.drawable.xxztno);
                // A new listener is attached on each bind, replacing the old one, and captures
                // this call's position and holder.
                holder.im_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There are three cases. With nothing selected, this row becomes the
                        // selection. With a different row selected, that row is unticked and this
                        // one takes over. Clicking the already-selected row clears the selection.
                        if (selectedImageView != null) {//判断是否已有选中的按钮
                            if (selectedPosition != position) {//已选中的按钮不是当前按钮


                                selectedImageView.setImageResource(R.drawable.xxztno);//将之前选中的按钮设为未选中
                                selectedImageView = holder.im_select;//将选中的按钮设为当前对象按钮
                                selectedPosition = position;
                                selectedImageView.setImageResource(R.drawable.xxztok);//将当前按钮设为选中

                                // These three static values always mirror the current selection,
                                // and are overwritten on each new pick.
                                Common.ADDRESSNAME=list.get(position).getName();
                                Common.PHONENUMBER=list.get(position).getTelephone();
                                Common.ADDRESS=list.get(position).getDetail();
                                System.out.println("Common.ADDRESSNAME:"+Common.ADDRESSNAME);
                                System.out.println("Common.PHONENUMBER:"+ Common.PHONENUMBER);
                                System.out.println("Common.ADDRESS:"+Common.ADDRESS);
                            }else{
                                // Clearing also nulls selectedImageView and resets
                                // selectedPosition to -1. This returns the adapter to the
                                // no-selection state that the outer check tests for.
                                selectedImageView.setImageResource(R.drawable.xxztno);
                                selectedImageView=null;
                                selectedPosition = -1;
                                Common.ADDRESSNAME="";
                                Common.PHONENUMBER="";
                                Common.ADDRESS="";
                            }
                        } else {
                            selectedImageView = holder.im_select;
                            selectedPosition = position;
                            selectedImageView.setImageResource(R.drawable.xxztok);//将当前按钮设为选中

                            Common.ADDRESSNAME=list.get(position).getName();
                            Common.PHONENUMBER=list.get(position).getTelephone();
                            Common.ADDRESS=list.get(position).getDetail();
                            System.out.println("Common.ADDRESSNAME:"+Common.ADDRESSNAME);
                            System.out.println("Common.PHONENUMBER:"+Common.PHONENUMBER);
                            System.out.println("Common.ADDRESS:"+Common.ADDRESS);
                        }
                    }
                });
            }else{
                if (convertView == null) {
                    holder = new ViewHolde();
                    convertView = View.inflate(ctx, R.layout.item_address, null);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_AdddzName);
                    holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_AdddzPhone);
                    holder.tv_address = (TextView) convertView.findViewById(R.id.tv_Addxxdz);
                    holder.im_select =(ImageView) convertView.findViewById(R.id.im_Adddz_zt);
                    // In non-order mode the selection image is hidden when the row is first
                    // inflated, so only the name, phone and address remain visible.
                    holder.im_select.setVisibility(View.GONE);
                    holder.tv_name.setText(list.get(position).getName());
                    holder.tv_phone.setText(list.get(position).getTelephone());
                    holder.tv_address.setText(list.get(position).getDetail());
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolde) convertView.getTag();
                }
                holder.tv_name.setText(list.get(position).getName());
                holder.tv_phone.setText(list.get(position).getTelephone());
                holder.tv_address.setText(list.get(position).getDetail());
            }
        return convertView;
    }
    class ViewHolde{
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_address;
        private ImageView im_select;
    }
}
