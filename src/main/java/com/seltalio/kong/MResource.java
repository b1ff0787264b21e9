/*
 * Asks Resources.getIdentifier for the named resource of the given type in the app's own package;
 * an unknown name gives 0.
 */
package com.seltalio.kong;

import android.content.Context;

/**
 * Looks the app's resources up by type and name (the wallet was a library that could not use R).
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
