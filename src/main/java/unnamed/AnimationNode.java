/*
 * Forms a tree of animated nodes advanced by update, which first updates every node getChildren
 * reports, then passes each attached track's sample for the elapsed time to evaluate with that
 * track's target, and last runs the onUpdate hook. getChildren is used in two calls, one with null
 * to get the count and one with an array to fill, and update and findById both follow that
 * pattern. Subclasses override evaluate to apply values, and duplicate builds a copy through a
 * no-argument constructor and copyTo.
 */
package unnamed;

import java.util.Vector;

public abstract class AnimationNode
{
    /**
     * Created on the first addTrack, so a node without tracks keeps it null and getTrackCount
     * reports 0.
     */
    private Vector tracks;
    int id;

    protected AnimationNode() {}

    public final void addTrack(AnimationChannel track) {
        if(track == null) {
            throw new NullPointerException("animationTrack is null");
        } else {
            if(tracks == null)
                tracks = new Vector();
            tracks.addElement(track);
        }
    }

    public final int update(int elapsed) {
        // Stays Integer.MAX_VALUE when there are no children; otherwise it ends as the smallest
        // value any child's update returned.
        int min = Integer.MAX_VALUE;
        int numChildren;
        if((numChildren = getChildren(null)) > 0) {
            AnimationNode children[] = new AnimationNode[numChildren];
            getChildren(children);
            for(int i = 0; i < children.length; i++) {
                AnimationNode child = children[i];
                if(child == null)
                    throw new NullPointerException("a reference is null");
                int next;
                if((next = child.update(elapsed)) < min)
                    min = next;
            }

        }
        // Children are updated before this node's own tracks are applied, and onUpdate runs after
        // both.
        for(int i = 0; i < getTrackCount(); i++) {
            AnimationChannel track = getTrack(i);
            evaluate(track.target, track.sample(elapsed));
        }

        onUpdate(elapsed);
        return min;
    }

    protected void onUpdate(int elapsed) {
    }

    protected void evaluate(int target, float value[]) {
        if(value == null)
            throw new NullPointerException("value is null");
    }

    public AnimationNode duplicate() {
        Class classType = getClass();
        try {
            // Needs a no-argument constructor the caller can reach; otherwise one of the two
            // IllegalStateExceptions below is thrown.
            AnimationNode dup = (AnimationNode)classType.newInstance();
            copyTo(dup);
            return dup;
        }
        catch(InstantiationException e) {
            throw new IllegalStateException("unable to instantiate duplicate");
        }
        catch(IllegalAccessException e) {
            throw new IllegalStateException("unable to access duplication constructor");
        }
    }

    protected void copyTo(AnimationNode other) {
        other.id = id;
        // The copy gets the same track objects, not copies of them.
        for(int i = 0; i < getTrackCount(); i++)
            other.addTrack(getTrack(i));

    }

    /**
     * Depth-first search in pre-order: this node is checked before its children, and the first
     * match is returned, or null if none matches.
     */
    public final AnimationNode findById(int target) {
        if(id == target)
            return this;
        int numChildren;
        if((numChildren = getChildren(null)) > 0) {
            AnimationNode children[] = new AnimationNode[numChildren];
            getChildren(children);
            for(int i = 0; i < children.length; i++) {
                AnimationNode found;
                if((found = children[i].findById(target)) != null)
                    return found;
            }

        }
        return null;
    }

    private AnimationChannel getTrack(int index) {
        if(index >= getTrackCount())
            throw new IndexOutOfBoundsException("index > getAnimationTrackCount");
        else
            return (AnimationChannel)tracks.elementAt(index);
    }

    private int getTrackCount() {
        if(tracks == null)
            return 0;
        else
            return tracks.size();
    }

    // animation tracks are reported as references
    public int getChildren(AnimationNode children[]) {
        int index = 0;
        int count = getTrackCount();
        // With null only the count is returned; an array must hold at least that many entries, and
        // only its first count entries are written.
        if(children != null) {
            if(children.length < count)
                throw new IndexOutOfBoundsException("references.length < referenceCount");
            for(int i = 0; i < getTrackCount(); i++)
                children[index++] = getTrack(i);

        }
        return count;
    }
}
