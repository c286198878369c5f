package unnamed;

public final class SpriteState extends SceneNode
{
    public int pageSize;
    public float posX;
    public float posY;
    public float scaleX;
    public float scaleY;
    public SpriteTransform transform;
    public boolean visible;
    public int frameIndices[];

    /**
     * Each instance gets its own transform, and sprites start visible with pageSize 48.
     */
    public SpriteState()
    {
        pageSize = 48;
        transform = new SpriteTransform();
        visible = true;
    }
}
