package com.seltalio.Zxing.android.common;

/**
 * Hands out an implementation of T that suits the platform. Every platform this app runs on takes
 * the default one.
 *
 * @param <T> the interface the implementations share
 */
public abstract class PlatformSupportManager<T> {

	private final Class<T> managedInterface;
	private final T defaultImplementation;

	protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
		if (!managedInterface.isInterface()) {
			throw new IllegalArgumentException(managedInterface + " is not an interface");
		}
		if (!managedInterface.isInstance(defaultImplementation)) {
			throw new IllegalArgumentException("Default implementation is not a " + managedInterface);
		}
		this.managedInterface = managedInterface;
		this.defaultImplementation = defaultImplementation;
	}

	public final T build() {
		return managedInterface.cast(defaultImplementation);
	}
}
