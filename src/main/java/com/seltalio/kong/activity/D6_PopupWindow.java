/*
 * Bottom menu used by D6_CardDetailActivity: btn_female runs the caller's listener and btn_cancel
 * just dismisses. It fills the screen with a translucent background, and a touch released above
 * the pop_layout view also dismisses it.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

public class D6_PopupWindow extends PopupWindow {

    private Button btn_female, btn_cancel;
    private View mMenuView;

    public D6_PopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(MResource.getIdByName(KongApp.mContext, "layout", "d6_popupwindow"), null);
        btn_female = (Button) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "btn_female"));
        btn_cancel = (Button) mMenuView.findViewById(MResource.getIdByName(KongApp.mContext, "id", "btn_cancel"));
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only this item is wired to the caller, so the caller's listener has to dismiss the popup
        // itself, as editOnClick does.
        btn_female.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(MResource.getIdByName(KongApp.mContext, "style", "popwindow_anim_style"));
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
        // dismiss when a touch is released above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop of pop_layout is its offset inside mMenuView, which fills the screen, so
                // it marks where the visible menu begins. With a top of 1200 px, a release at
                // y=800 dismisses and a release at y=1300 keeps it open.
                int height = mMenuView.findViewById(
                        MResource.getIdByName(KongApp.mContext, "id", "pop_layout")).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Always consumes the touch. Buttons inside still get their clicks, because child
                // views handle touches before this listener.
                return true;
            }
        });
        mMenuView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves key events, such as back, to default handling.
                return false;
            }
        });
    }

}
