package com.talbetor.view;

/**
 * 行程界面持有的提示框对象；这些界面直接用 AlertDialog.Builder 弹出提示，不调用它的方法。
 */
public class MyAlertDialog {
}
