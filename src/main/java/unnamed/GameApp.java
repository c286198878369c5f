/*
 * The Canvas at the center of the program: it holds the one ResourceCache, sets up a TextRenderer
 * and a GridLayer as it is built, and hands each paint to that layer after pointing FontRenderer
 * at the Graphics. Static helpers give other classes the instance and fill or search short and
 * byte arrays.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameApp extends Canvas
{
    private static GameApp instance;
    private ResourceCache resources;
    private ScreenLayer layer;
    private int textSet;

    public GameApp()
    {
        // Set before anything else, so getInstance and getResources already answer while the text
        // setup below runs.
        instance = this;
        resources = new ResourceCache();
        TextRenderer text = new TextRenderer();
        text.loadLayout();
        text.initBuffer();
        layer = new GridLayer(getWidth(), getHeight());
    }

    public static GameApp getInstance()
    {
        return instance;
    }

    protected void paint(Graphics g)
    {
        // Must come before layer.paint so that any FontRenderer draw during this paint lands on g.
        FontRenderer.graphics = g;
        layer.paint(g);
    }

    public ResourceCache getResources()
    {
        return resources;
    }

    public int getTextSet()
    {
        return textSet;
    }

    public void setTextSet(int id)
    {
        textSet = id;
    }

    public int getResourceFlags(int id)
    {
        // An id past 107 throws; resource 98 reads 0x11, so its cache type is 1 and release keeps
        // it.
        return ResourceTypes.flags[id];
    }

    public static void fill(short array[], int value)
    {
        for(int i = 0; i < array.length; i++)
            array[i] = (short)value;
    }

    public static void fill(byte array[], int value)
    {
        // The cast keeps the low byte, so fill(array, 300) stores 44.
        for(int i = 0; i < array.length; i++)
            array[i] = (byte)value;
    }

    public static int indexOf(int value, short array[])
    {
        return indexOf(value, array, 0);
    }

    // the first index at or after from that holds value, or -1
    public static int indexOf(int value, short array[], int from)
    {
        for(int i = from; i < array.length; i++)
            if(array[i] == value)
                return i;
        return -1;
    }

    public static int indexOf(int value, byte array[])
    {
        return indexOf(value, array, 0);
    }

    public static int indexOf(int value, byte array[], int from)
    {
        // Bytes compare sign-extended, so a value of 200 never matches a byte stored as (byte)200,
        // which reads as -56.
        for(int i = from; i < array.length; i++)
            if(array[i] == value)
                return i;
        return -1;
    }

    public static void releaseMemory()
    {
        System.gc();
    }
}
