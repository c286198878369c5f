/*
 * An abstract AnimationNode subtype that adds no members; SceneRoot extends it.
 */
package unnamed;

public abstract class SceneNode extends AnimationNode
{
}
