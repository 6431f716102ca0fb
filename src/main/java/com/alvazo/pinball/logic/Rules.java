package com.alvazo.pinball.logic;

import com.alvazo.SafeObjectList;

/**
 * The colliders of one scene, that the ball step tests against.
 */
public final class Rules {

	private SafeObjectList colliders = new SafeObjectList();

	public final void addCollider(Collider c) {
		colliders.add(c);
	}

	public final void removeCollider(Collider c) {
		colliders.remove(c);
	}

	public final SafeObjectList getColliders() {
		return colliders;
	}
}
