/*
 * A paintable layer that keeps its width and height; subclasses such as GridLayer draw it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenLayer
{
    protected int width;
    protected int height;

    public ScreenLayer(int w, int h)
    {
        width = w;
        height = h;
    }

    public abstract void paint(Graphics g);
}
