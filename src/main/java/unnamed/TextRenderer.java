/*
 * Draws and measures game text with one font per Indexes entry, selected by index before every
 * draw or measure. loadLayout must run first: it reads the text sets, builds the fonts and loads
 * the text groups. Strings come from acquire, which fills one of five pooled buffers in turn, and
 * longer text is built in a ring of twelve buffers through nextBuffer and the append methods.
 * layoutBuffer wraps a copy of text into the shared line table that drawPart and drawClipped draw
 * from, so initBuffer must have created that table first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer implements ResourceTable, TextConstants
{

    private Object cache[];
    /**
     * Line table filled by wrapText; entry 0 holds the line count, and drawLines reads line
     * entries from 1 on.
     */
    private short buffer[];
    private TextBuffer current;
    private int cursor;
    /**
     * The same buffer comes back after five more acquire calls with non-negative ids, so it keeps
     * its text only until then.
     */
    private TextBuffer pool[];
    private TextBuffer active;
    private TextBuffer ring[];
    private int ringIndex;

    public TextRenderer() {
        if(pool == null) {
            pool = new TextBuffer[5];
            for(int i = 0; i < 5; i++)
                pool[i] = new TextBuffer();
        }

        ring = new TextBuffer[12];
        for(int i = 0; i < 12; i++)
            ring[i] = new TextBuffer(500);
    }

    public final boolean loadLayout()
    {
        GameApp app = GameApp.getInstance();
        ResourceCache resources = app.getResources();
        FontRenderer.loadTextSets(resources.readBytes(107));
        boolean error = false;
        int base = app.getTextSet();
        int position = FontRenderer.findTextSet(base);
        // An unknown text set falls back to set 0 and makes the method return true.
        if(position < 0)
        {
            error = true;
            position = 0;
        }
        // There is one font per Indexes entry, so selection arguments must be below
        // Indexes.fontData.length.
        cache = new Object[Indexes.fontData.length];
        for(int i = 0; i < Indexes.fontData.length; i++)
            cache[i] = FontRenderer.createFont(ResourceCache.loadImage(Indexes.fontImages[i]), resources.readBytes(Indexes.fontData[i]));

        // switch to the found text set while its groups are loaded
        app.setTextSet(position);
        FontRenderer.selectTextSet(position);
        FontRenderer.loadTextGroup(1);
        FontRenderer.loadTextGroup(2);
        FontRenderer.loadTextGroup(3);
        FontRenderer.loadTextGroup(4);
        FontRenderer.loadTextGroup(5);
        FontRenderer.loadTextGroup(6);
        FontRenderer.loadTextGroup(7);
        FontRenderer.loadTextGroup(8);
        FontRenderer.loadTextGroup(9);
        FontRenderer.loadTextGroup(10);
        FontRenderer.loadTextGroup(11);
        FontRenderer.loadTextGroup(12);
        FontRenderer.loadTextGroup(13);
        FontRenderer.loadTextGroup(14);
        FontRenderer.loadTextGroup(15);
        FontRenderer.loadTextGroup(16);
        FontRenderer.loadTextGroup(17);
        FontRenderer.loadTextGroup(18);
        FontRenderer.loadTextGroup(19);
        FontRenderer.loadTextGroup(20);
        FontRenderer.loadTextGroup(21);
        FontRenderer.loadTextGroup(22);
        // Clears the laid-out text, so drawPart and drawClipped need a new layoutBuffer call.
        current = null;
        // restore the previously selected text set
        app.setTextSet(base);
        return error;
    }

    public final void drawAt(int text, int selection, int x, int y, int anchor)
    {
        // An id of -1 means no text and draws nothing.
        if(text == -1)
            return;
        TextBuffer buffer = acquire(text);
        FontRenderer.setFont(cache[selection]);
        drawBuffer(buffer, selection, x, y, anchor);
    }

    public final void drawBuffer(TextBuffer text, int selection, int x, int y, int anchor)
    {
        if(text == null)
            return;
        FontRenderer.setFont(cache[selection]);
        // VCENTER centres the text vertically. y moves up by half of (height -
        // spacing); with height 12 and spacing 2 it moves up 5. The bit is then cleared so
        // drawText never sees it.
        if((anchor & Graphics.VCENTER) != 0)
        {
            y -= (FontRenderer.getHeight() - FontRenderer.getSpacing()) >> 1;
            anchor &= ~Graphics.VCENTER;
        }
        FontRenderer.drawText(text, x, y, anchor);
    }

    public final int getFontHeight(int selection)
    {
        FontRenderer.setFont(cache[selection]);
        return FontRenderer.getHeight();
    }

    public final TextBuffer acquire(int id)
    {
        if(id >= 0)
        {
            TextBuffer pooled = pool[cursor];
            cursor = (cursor + 1) % 5;
            // Ids 0 and 1 are read from the default table; larger ids go through getString.
            if(id <= 1)
                return FontRenderer.getTableString(FontRenderer.getDefaultTable(), id, pooled);
            else
                return FontRenderer.getString(id, pooled);
        } else {
            // Negative ids get a fresh empty buffer, not a pooled one.
            return new TextBuffer("");
        }
    }

    public final int measureText(int id)
    {
        // Width is always measured in font 0, whatever font the text is drawn in.
        FontRenderer.setFont(cache[0]);
        return FontRenderer.getWidth(acquire(id));
    }

    public final int measureBuffer(TextBuffer text, int selection)
    {
        FontRenderer.setFont(cache[selection]);
        return FontRenderer.getWidth(text);
    }

    public final int layoutBuffer(TextBuffer text, int selection, int width)
    {
        FontRenderer.setFont(cache[selection]);
        // Wraps a copy, so later changes to the caller's buffer do not alter the layout; the line
        // count is returned.
        current = text.copy();
        FontRenderer.wrapText(current, buffer, width, (short) 124);
        return buffer[0];
    }

    public final void drawPart(int x, int y)
    {
        // The font is always cache slot 2 here.
        FontRenderer.setFont(cache[2]);
        FontRenderer.drawLines(current, buffer, 1, buffer[0], x, y, Graphics.LEFT);
    }

    public final void drawSpan(TextBuffer text, short lines[], int selection, int x, int y, int anchor)
    {
        FontRenderer.setFont(cache[selection]);
        FontRenderer.drawLines(text, lines, 1, lines[0], x, y, anchor);
    }

    public final void drawClipped(int selection, int x, int y, int anchor, int offset, int maxLines)
    {
        FontRenderer.setFont(cache[selection]);
        if((anchor & Graphics.VCENTER) != 0)
        {
            // The shift applies to the whole product. With maxLines 3, height 12 and spacing 2,
            // y moves up (3*14)>>1 = 21.
            y -= maxLines * (FontRenderer.getHeight() + FontRenderer.getSpacing()) >> 1;
            // XOR clears the bit here because the test above proved it set.
            anchor ^= Graphics.VCENTER;
        }
        // Skips offset lines and draws at most maxLines; with 7 lines, offset 5 and maxLines 3 it
        // draws table entries 6 and 7.
        int count = Math.min(buffer[0] - offset, maxLines);
        FontRenderer.drawLines(current, buffer, offset + 1, count, x, y, anchor);
    }

    public final TextBuffer nextBuffer()
    {
        int slot;
        // Wraps from 11 back to 0, so a buffer is reused and cleared twelve calls later.
        if((slot = ringIndex + 1) >= 12)
            slot = 0;
        active = ring[slot];
        active.setLength(0);
        ringIndex = slot;
        return active;
    }

    public final void appendIndex(int id)
    {
        active.append(acquire(id));
    }

    public final void append(TextBuffer text)
    {
        active.append(text);
    }

    public final void appendNumber(int number)
    {
        TextBuffer builder = active;
        int length = builder.length();
        // Zero needs its own case because the loop below only writes from the first non-zero digit
        // on.
        if(number == 0)
        {
            builder.setLength(length + 1);
            builder.setCharAt(length, '0');
            return;
        }
        if(number < 0)
        {
            builder.setLength(length + 1);
            builder.setCharAt(length++, '-');
            number = -number;
        }
        boolean started = false;
        // Divisors run from 10^9 down, enough for any positive int; once a digit has been written,
        // zeros are written too, so 305 gives 3, 0, 5.
        for(int divisor = 1000000000; divisor > 0; divisor /= 10)
        {
            int digit = number / divisor;
            if(digit != 0 || started)
            {
                started = true;
                builder.setLength(length + 1);
                builder.setCharAt(length++, (char)('0' + digit));
            }
            number -= digit * divisor;
        }

    }

    public final void initBuffer()
    {
        buffer = new short[255];
        // The table starts with zero lines and holds at most 255 entries.
        buffer[0] = 0;
    }

    public final Object[] getCache()
    {
        // Returns the font array itself, not a copy.
        return cache;
    }
}
