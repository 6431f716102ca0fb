/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls, with real behaviour where the game reads back what it set; drawing is not
 * rebuilt (see Graphics3D). See the README.
 */
package javax.microedition.m3g;

import java.util.Vector;

public abstract class Object3D {
    private int userID;
    private Object userObject;
    private Vector tracks = new Vector();

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /** Nothing is animated: the stand-in holds no keyframes. */
    public final int animate(int time) {
        return 0;
    }

    public void addAnimationTrack(AnimationTrack track) {
        tracks.addElement(track);
    }

    public void removeAnimationTrack(AnimationTrack track) {
        tracks.removeElement(track);
    }

    public int getAnimationTrackCount() {
        return tracks.size();
    }

    public AnimationTrack getAnimationTrack(int index) {
        return (AnimationTrack) tracks.elementAt(index);
    }

    /** Adds the objects this one refers to directly. */
    void collectReferences(Vector refs) {
        for (int i = 0; i < tracks.size(); i++) {
            refs.addElement(tracks.elementAt(i));
        }
    }

    /** With a null array only counts the direct references. */
    public int getReferences(Object3D[] references) {
        Vector refs = new Vector();
        collectReferences(refs);
        if (references != null) {
            refs.copyInto(references);
        }
        return refs.size();
    }

    /** Depth-first search of this object and everything it refers to. */
    public Object3D find(int userID) {
        if (this.userID == userID) {
            return this;
        }
        Vector refs = new Vector();
        collectReferences(refs);
        for (int i = 0; i < refs.size(); i++) {
            Object3D found = ((Object3D) refs.elementAt(i)).find(userID);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
