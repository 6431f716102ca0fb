/*
 * Abstract loader of game images by resource id; the active implementation is kept in
 * ResourceRegistry, and getInstance returns null until setInstance stores one.
 */
package com.alvazo.resource;

import com.alvazo.ImageRegion;

/** Contrato para cargar los recursos del juego. */
public abstract class ResourceLoader {
	public static final ResourceLoader getInstance() {
		return ResourceRegistry.getInstance().loader;
	}

	public static final void setInstance(ResourceLoader loader) {
		ResourceRegistry.getInstance().loader = loader;
	}

	public abstract ImageRegion load(int resourceId);

	public abstract void unload(int resourceId);

	public abstract void clearAll();
}
