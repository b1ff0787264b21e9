/*
 * Shows CGetUserData contacts in R.layout.item_addusermag rows. When the "lxr" entry of the
 * "userInfo" preferences equals "order", each row's image acts as a single-choice toggle. Picking
 * a row writes its name, raw telephone and id, as a string, into Common.USERNAME, Common.TELEPHONE
 * and Common.CONID. Picking the same row again sets all three to empty strings. In any other mode
 * the image is hidden and only the name and phone are shown. selectedPosition and
 * selectedImageView together track the one chosen row and must change together.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.CGetUserData;
import com.talbetor.information.Common;

import java.util.ArrayList;
import java.util.List;

public class CUserAdapter extends BaseAdapter {
    private List<CGetUserData> userInfo=new ArrayList<CGetUserData>();
    private Context context;
    /**
     * Points at the tick image of the selected row, so the next click on another row can untick it
     * directly; it is null when nothing is selected.
     */
    private ImageView selectedImageView;//当前选中条目中的按钮
    /**
     * -1 means no contact is chosen; otherwise it is an index into userInfo.
     */
    private int selectedPosition = -1;
    public CUserAdapter( List<CGetUserData> userInfo, Context context) {
        this.userInfo = userInfo;
        this.context = context;
    }

    @Override
    public int getCount() {
        return userInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return userInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       SharedPreferences sp=context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Read on every bind, so changing the "lxr" preference changes the row mode at the next
        // redraw.
        final String forder = sp.getString("lxr", "");
        if(forder.equals("order")){
            // final so the click listener created below can capture this row's holder.
            final ViewHold hold;
            if(convertView==null){
                hold=new ViewHold();
                convertView=View.inflate(context, R.layout.item_addusermag, null);
                hold.tv_name=(TextView) convertView.findViewById(R.id.tv_AdduserName);
                hold.tv_phone=(TextView) convertView.findViewById(R.id.tv_AddPhone);
                hold.tv_email=(TextView) convertView.findViewById(R.id.tv_Addemali);
                hold.img_select=(ImageView) convertView.findViewById(R.id.mimg_selected_lxr);
                convertView.setTag(hold);
            }else{
                hold=(ViewHold) convertView.getTag();
            }
            hold.tv_name.setText(userInfo.get(position).getName());
            // The phone is displayed with a 手机号: prefix, while the Common fields later receive the
            // unprefixed telephone value.
            hold.tv_phone.setText("手机号:"+userInfo.get(position).getTelephone());
            // Set on each bind because a recycled row would otherwise keep the tick of the
            // position it showed before.
            hold.img_select.setImageResource(position == selectedPosition ? R.drawable.xxztok : R.drawable.xxztno);
            // Keeps selectedImageView on the view actually showing the selected position after
            // scrolling has moved it to another recycled row.
            if (position == selectedPosition) {
                selectedImageView = hold.img_select;
            }
            // The listener is replaced on every bind and closes over this call's position and
            // hold.
            hold.img_select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same three cases as the address list: select when nothing is chosen,
                            // switch when another row is chosen, or clear when this row is tapped
                            // again.
                            if (selectedImageView != null) {//判断是否已有选中的按钮
                                if (selectedPosition != position) {//已选中的按钮不是当前按钮

                                    selectedImageView.setImageResource(R.drawable.xxztno);//将之前选中的按钮设为未选中
                                    selectedImageView = hold.img_select;//将选中的按钮设为当前对象按钮
                                    selectedPosition = position;
                                    selectedImageView.setImageResource(R.drawable.xxztok);//将当前按钮设为选中

                                    Common.USERNAME=userInfo.get(position).getName();
                                    Common.TELEPHONE=userInfo.get(position).getTelephone();
                                    System.out.println("userInfo.get(position).getId()"+userInfo.get(position).getId());
                                    // Prefixing "" turns the id into its decimal text, so an id of
                                    // 7 is stored as "7".
                                    Common.CONID=""+userInfo.get(position).getId();
                                    System.out.println("Common.CONI000D"+Common.CONID);
                                }else{
                                    // Deselecting resets both selection fields together and blanks
                                    // all three Common values, so no stale contact remains.
                                    selectedImageView.setImageResource(R.drawable.xxztno);
                                    selectedImageView=null;
                                    selectedPosition = -1;
                                    Common.USERNAME="";
                                    Common.TELEPHONE="";
                                    Common.CONID="";
                                }
                            } else {
                                selectedImageView = hold.img_select;
                                selectedPosition = position;
                                selectedImageView.setImageResource(R.drawable.xxztok);//将当前按钮设为选中
                                // Sets the same three Common values as the switching branch, so
                                // each path to a selection leaves Common in the same state.
                                Common.CONID=""+userInfo.get(position).getId();
                                Common.USERNAME=userInfo.get(position).getName();
                                Common.TELEPHONE=userInfo.get(position).getTelephone();
                                System.out.println("Common.CONI000Dwwwwww"+Common.CONID);
                            }
                        }
                    }
            );
        }else{
            ViewHold hold;
            if(convertView==null){
                hold=new ViewHold();
                convertView=View.inflate(context, R.layout.item_addusermag, null);
                hold.tv_name=(TextView) convertView.findViewById(R.id.tv_AdduserName);
                hold.tv_phone=(TextView) convertView.findViewById(R.id.tv_AddPhone);
                hold.tv_email=(TextView) convertView.findViewById(R.id.tv_Addemali);
                hold.img_select=(ImageView) convertView.findViewById(R.id.mimg_selected_lxr);
                // In non-order mode the select image is hidden when the row is created, so only
                // name and phone show.
                hold.img_select.setVisibility(View.GONE);
                convertView.setTag(hold);
            }else{
                hold=(ViewHold) convertView.getTag();
            }
            hold.tv_name.setText(userInfo.get(position).getName());
            hold.tv_phone.setText("手机号:"+userInfo.get(position).getTelephone());
        }
        return convertView;
    }
    class ViewHold{
        ImageView img_select,img_edtit;
        TextView tv_name,tv_phone,tv_email;
    }
}
