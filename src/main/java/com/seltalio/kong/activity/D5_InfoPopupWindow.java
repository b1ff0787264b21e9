/*
 * Full-screen popup showing the d5_card_msg layout over a translucent background; tapping tv_ok is
 * the only way it closes itself.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

public class D5_InfoPopupWindow extends PopupWindow {

    private View mMenuView;
    private TextView tv_ok;

    public D5_InfoPopupWindow(final Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Layout and view ids are looked up by name through KongApp.mContext, not through the
        // activity passed in.
        mMenuView = inflater.inflate(MResource.getIdByName(KongApp.mContext, "layout", "d5_card_msg"), null);
        tv_ok = (TextView) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "tv_ok"));
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input such as back while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(MResource.getIdByName(KongApp.mContext, "style", "popwindow_anim_style"));
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Consumes every touch on the content, so taps anywhere other than tv_ok do nothing.
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

}
