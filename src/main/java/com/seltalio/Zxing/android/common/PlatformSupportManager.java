/*
 * Keeps the default implementation handed to the constructor, and build always returns that same
 * instance to every caller of whatever subclass.
 */
package com.seltalio.Zxing.android.common;

/**
 * Hands out an implementation of T that suits the platform. Every platform this app runs on takes
 * the default one.
 *
 * @param <T> the interface the implementations share
 */
public abstract class PlatformSupportManager<T> {

	private final T defaultImplementation;

	protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
		this.defaultImplementation = defaultImplementation;
	}

	public final T build() {
		return defaultImplementation;
	}
}
