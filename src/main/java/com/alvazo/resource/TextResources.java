/*
 * Abstract source of strings by id; the active implementation is kept in ResourceRegistry, and
 * getInstance returns null until setInstance is called.
 */
package com.alvazo.resource;

/** Contrato para acceder a cadenas de texto. */
public abstract class TextResources {
	public static final TextResources getInstance() {
		return ResourceRegistry.getInstance().text;
	}

	public static final void setInstance(TextResources text) {
		ResourceRegistry.getInstance().text = text;
	}

	public abstract boolean isLoaded();

	public abstract String getString(int id);
}
