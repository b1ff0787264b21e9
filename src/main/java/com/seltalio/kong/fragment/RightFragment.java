package com.seltalio.kong.fragment;

import android.support.v4.app.Fragment;

/**
 * 右侧菜单（侧滑菜单的右页，暂无内容）
 */
public class RightFragment extends Fragment {
}
