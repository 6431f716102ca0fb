/*
 * Shared holder for the active ResourceLoader and TextResources, both null until they are set
 * through those classes' setInstance.
 */
package com.alvazo.resource;

public final class ResourceRegistry {
	public ResourceLoader loader;
	public TextResources text;
	private static ResourceRegistry instance = new ResourceRegistry();

	public static final ResourceRegistry getInstance() {
		return instance;
	}

	public static final boolean isEnabled() {
		return true;
	}
}
