package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap fonts and the text tables. An instance is a font: its glyphs stand side by side in the
 * image from x 0, one per char from the first char on.
 */
public final class FontRenderer
{
    // set by GameApp.paint; the draws go into it
    public static Graphics graphics;
    private static FontRenderer font;
    private static String setNames[];
    private static short setIds[];
    private static short setResources[];
    private static int selectedSet;
    private static String groups[][] = new String[23][];

    private Image image;
    private int height;
    private int spacing;
    private int firstChar;
    private int widths[];
    private int offsets[];

    /**
     * data[0] is the glyph height, data[1] the line spacing, data[2] the first char, then one width
     * per char.
     */
    private FontRenderer(Image image, byte data[])
    {
        this.image = image;
        height = data[0];
        spacing = data[1];
        firstChar = data[2] & 0xff;
        widths = new int[data.length - 3];
        offsets = new int[widths.length];
        for(int i = 0; i < widths.length; i++)
        {
            widths[i] = data[i + 3];
            if(i > 0)
                offsets[i] = offsets[i - 1] + widths[i - 1];
        }
    }

    public static Object createFont(Image image, byte data[])
    {
        return new FontRenderer(image, data);
    }

    public static void setFont(Object f)
    {
        font = (FontRenderer)f;
    }

    public static int getHeight()
    {
        return font.height;
    }

    public static int getSpacing()
    {
        return font.spacing;
    }

    // the glyph of c, or -1 for a char outside the font
    private static int glyph(char c)
    {
        int glyph = c - font.firstChar;
        return glyph >= 0 && glyph < font.widths.length ? glyph : -1;
    }

    private static int getWidth(TextBuffer text, int from, int to)
    {
        int width = 0;
        for(int i = from; i < to; i++)
        {
            int glyph = glyph(text.charAt(i));
            if(glyph >= 0)
                width += font.widths[glyph];
        }
        return width;
    }

    public static int getWidth(TextBuffer text)
    {
        return getWidth(text, 0, text.length());
    }

    public static void drawText(TextBuffer text, int x, int y, int anchor)
    {
        drawText(text, 0, text.length(), x, y, anchor);
    }

    private static void drawText(TextBuffer text, int from, int to, int x, int y, int anchor)
    {
        if((anchor & Graphics.HCENTER) != 0)
            x -= getWidth(text, from, to) >> 1;
        else if((anchor & Graphics.RIGHT) != 0)
            x -= getWidth(text, from, to);
        if((anchor & Graphics.BOTTOM) != 0)
            y -= font.height;
        for(int i = from; i < to; i++)
        {
            int glyph = glyph(text.charAt(i));
            if(glyph >= 0)
            {
                graphics.drawRegion(font.image, font.offsets[glyph], 0, font.widths[glyph], font.height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
                x += font.widths[glyph];
            }
        }
    }

    /**
     * Breaks at every separator and at the last space that keeps a line within width. lines[0]
     * gets the line count and lines[1] on the start of each line; the separator or space at a
     * break belongs to neither line.
     */
    public static void wrapText(TextBuffer text, short lines[], int width, short separator)
    {
        int count = 1;
        int space = -1;
        lines[1] = 0;
        for(int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if(c == separator)
            {
                lines[++count] = (short)(i + 1);
                space = -1;
                continue;
            }
            if(c == ' ')
                space = i;
            if(space >= 0 && getWidth(text, lines[count], i + 1) > width)
            {
                lines[++count] = (short)(space + 1);
                space = -1;
            }
        }
        lines[0] = (short)count;
    }

    public static void drawLines(TextBuffer text, short lines[], int first, int count, int x, int y, int anchor)
    {
        for(int i = first; i < first + count; i++)
        {
            int end = i < lines[0] ? lines[i + 1] - 1 : text.length();
            drawText(text, lines[i], end, x, y, anchor);
            y += font.height + font.spacing;
        }
    }

    /**
     * Reads a byte set count, then per set a short id, a short strings resource and a UTF name.
     */
    public static void loadTextSets(byte data[])
    {
        try
        {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int count = in.readByte();
            setIds = new short[count];
            setResources = new short[count];
            setNames = new String[count];
            for(int i = 0; i < count; i++)
            {
                setIds[i] = in.readShort();
                setResources[i] = in.readShort();
                setNames[i] = in.readUTF();
            }
        }
        catch(IOException e)
        {
        }
    }

    public static int findTextSet(int id)
    {
        return GameApp.indexOf(id, setIds);
    }

    public static void selectTextSet(int position)
    {
        selectedSet = position;
    }

    /**
     * The strings resource holds groups 1 to 22 in order, each a byte count and that many UTF
     * strings.
     */
    public static void loadTextGroup(int group)
    {
        byte data[] = GameApp.getInstance().getResources().readBytes(setResources[selectedSet]);
        try
        {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // the groups before it are read past
            for(int g = 1; g <= group; g++)
            {
                String strings[] = new String[in.readByte()];
                for(int i = 0; i < strings.length; i++)
                    strings[i] = in.readUTF();
                groups[group] = strings;
            }
        }
        catch(IOException e)
        {
        }
    }

    // A text id is group << 8 | entry.
    public static TextBuffer getString(int id, TextBuffer out)
    {
        return getTableString(groups[id >> 8], id & 0xff, out);
    }

    public static Object getDefaultTable()
    {
        return setNames;
    }

    public static TextBuffer getTableString(Object table, int entry, TextBuffer out)
    {
        String text = ((String[])table)[entry];
        out.setLength(text.length());
        for(int i = 0; i < text.length(); i++)
            out.setCharAt(i, text.charAt(i));
        return out;
    }
}
