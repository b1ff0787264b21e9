/*
 * Shows a full-screen pay-password popup over a dimmed background, with a title, a close icon and
 * a grid password field. Tapping the close icon or the dimmed area above the content closes it.
 * Filling the field to its maximum length also closes it, so a caller reads gp_input from its own
 * dismiss listener.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.external.gridpasswordview.GridPasswordView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

/**
 * 支付密码弹窗
 */
public class E4_PayPopupWindow extends PopupWindow {
    private View mMenuView;
    private TextView tv_title;
    private ImageView iv_close;
    public GridPasswordView gp_input;

    @SuppressWarnings("deprecation")
    public E4_PayPopupWindow(Activity context, String title) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout and all views are resolved by name through MResource using the application
        // context.
        mMenuView = inflater.inflate(MResource.getIdByName(KongApp.mContext, "layout", "e4_pay_password"), null);

        tv_title = (TextView) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_title"));
        tv_title.setText(title);
        iv_close = (ImageView) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "iv_close"));
        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setAnimationStyle(MResource.getIdByName(KongApp.mContext, "style", "popwindow_anim_style"));
        // 0x50000000 is ARGB black at alpha 0x50, which dims the screen behind the popup.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the top of pop_layout, on the dimmed area, dismisses the popup.
                // Returning true consumes every touch on the root view.
                int height = mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "pop_layout")).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        gp_input = (GridPasswordView) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "gp_input"));
        gp_input.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {

            }

            @Override
            public void onMaxLength(String psw) {
                //输入结束
                dismiss();
            }
        });
        // Focusable, so the popup takes key input for the password field.
        this.setFocusable(true);
    }

}
