/*
 * Holds a sprite's position, scale, visibility, transform and frame indices, which animation
 * tracks set through evaluate.
 */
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

    public SpriteState()
    {
        pageSize = 48;
        transform = new SpriteTransform();
        visible = true;
    }

    // 275 translation, 270 scale, 276 visibility; other targets change nothing
    protected final void evaluate(int target, float value[])
    {
        super.evaluate(target, value);
        if(target == 275)
        {
            posX = value[0];
            posY = value[1];
        } else if(target == 270)
        {
            scaleX = value[0];
            scaleY = value[1];
        } else if(target == 276)
        {
            // A value of 0.5 or more shows the sprite; 0.4 hides it.
            visible = value[0] >= 0.5F;
        }
    }
}
