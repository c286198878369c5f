package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite N is the image of resource N, a row of square frames as wide as the image is tall.
 */
public final class SpriteSheet
{
    private static Image images[] = new Image[ResourceTable.paths.length];

    private static Image getImage(int sprite)
    {
        if(images[sprite] == null)
            images[sprite] = ResourceCache.loadImage(sprite);
        return images[sprite];
    }

    public static int getFrameWidth(int sprite, int frame)
    {
        return getImage(sprite).getHeight();
    }

    public static int getFrameHeight(int sprite, int frame)
    {
        return getImage(sprite).getHeight();
    }

    public static void drawFrame(Graphics g, int sprite, int frame, int x, int y)
    {
        int size = getFrameWidth(sprite, frame);
        g.drawRegion(getImage(sprite), frame * size, 0, size, size, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
