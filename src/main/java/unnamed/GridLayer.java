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
        // The loops use <= so partial tiles cover the right and bottom edges. row is the x
        // position and col the y position.
        for(int row = 0; row <= view.getWidth(); row += width)
            for(int col = 0; col <= view.getHeight(); col += height)
                SpriteSheet.drawFrame(g, 79, 0, row, col);

    }
}
