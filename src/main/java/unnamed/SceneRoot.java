package unnamed;

// the root of a template
public class SceneRoot extends SceneNode
{
}
