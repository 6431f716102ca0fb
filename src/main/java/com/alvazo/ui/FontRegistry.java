/*
 * Maps any key to a SystemFont in one shared Hashtable; getFont returns null for an unknown key,
 * putFont replaces an earlier font, and a null key or font throws NullPointerException.
 */
package com.alvazo.ui;

import java.util.Hashtable;

import com.alvazo.ui.font.SystemFont;

public final class FontRegistry {
	private Hashtable fonts = new Hashtable();
	static FontRegistry instance = new FontRegistry();

	public static final FontRegistry getInstance() {
		return instance;
	}

	public final SystemFont getFont(Object key) {
		return (SystemFont) fonts.get(key);
	}

	public final void putFont(Object key, SystemFont font) {
		fonts.put(key, font);
	}
}
