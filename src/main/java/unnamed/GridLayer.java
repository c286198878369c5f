package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GridLayer extends ScreenLayer
{

    public GridLayer(int w, int h)
    {
        super(w, h);
    }

    // tiles frame 0 of sprite 79 over the whole screen
    public final void paint(Graphics g)
    {
        GameApp view = GameApp.getInstance();
        int width = SpriteSheet.getFrameWidth(79, 0);
        int height = SpriteSheet.getFrameHeight(79, 0);
        // The loops use <= so partial tiles cover the right and bottom edges.
        for(int x = 0; x <= view.getWidth(); x += width)
            for(int y = 0; y <= view.getHeight(); y += height)
                SpriteSheet.drawFrame(g, 79, 0, x, y);

    }
}
