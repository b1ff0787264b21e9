/* Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): fills each @ViewInject field of an object with the view of that id. */
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(Object holder, View view) {
		for (Class<?> k = holder.getClass(); k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				ViewInject v = f.getAnnotation(ViewInject.class);
				if (v != null) {
					f.setAccessible(true);
					try {
						f.set(holder, view.findViewById(v.value()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
