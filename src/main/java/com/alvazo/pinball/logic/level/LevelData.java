/*
 * Collects a level's definitions in five lists, one for each kind of piece. Each add method
 * appends to its own list, so entries keep call order and duplicates are allowed.
 */
package com.alvazo.pinball.logic.level;

import java.util.Vector;

public final class LevelData {
    public Vector slingshots;
    public Vector kickers;
    public Vector flippers;
    public Vector posts;
    /**
     * Filled only by addBumper, with BumperDef entries.
     */
    public Vector bumperDefs;

    public LevelData() {
        this.slingshots = new Vector();
        this.kickers = new Vector();
        this.posts = new Vector();
        new Vector();
        this.bumperDefs = new Vector();
        this.flippers = new Vector();
    }

    public final void addPost(PostDef post) {
        this.posts.addElement(post);
    }

    public final void addBumper(BumperDef bumperDef) {
        this.bumperDefs.addElement(bumperDef);
    }

    public final void addKicker(KickerDef kicker) {
        this.kickers.addElement(kicker);
    }

    /**
     * Slingshot entries are Target objects and go into the slingshots list.
     */
    public final void addSlingshot(Target slingshot) {
        this.slingshots.addElement(slingshot);
    }

    public final void addFlipper(FlipperDef flipper) {
        this.flippers.addElement(flipper);
    }
}
