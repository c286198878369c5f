/*
 * Runs the game headless in MicroEmulator and checks text drawing and wrapping, text buffers, the
 * resource cache, sprites and keyframe sampling against the shipped resources. All tests share the
 * one GameApp built in start and its ResourceCache, so cache state carries from one test to the
 * next; helpers make an off-screen Image the FontRenderer target, read one pixel back, and turn a
 * TextBuffer into a String.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the MIDlet in MicroEmulator as the start does, once for all the tests.
 */
public class GameTest
{
    static GameApp app;

    @BeforeClass
    public static void start() throws Exception
    {
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "unnamed.GameMIDlet"});
        // Polls up to 100 times at 100 ms, about ten seconds, until startApp has built the canvas
        // and it is shown.
        for(int i = 0; i < 100 && (GameApp.getInstance() == null || !GameApp.getInstance().isShown()); i++)
            Thread.sleep(100);
        app = GameApp.getInstance();
        // the emulator's first paint is done before the tests draw
        app.serviceRepaints();
    }

    static Image canvas(int width, int height)
    {
        Image image = Image.createImage(width, height);
        // From here FontRenderer draws go into this image instead of the screen.
        FontRenderer.graphics = image.getGraphics();
        return image;
    }

    static int rgb(Image image, int x, int y)
    {
        int pixel[] = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // Masks off alpha so the tests compare plain 0xRRGGBB values.
        return pixel[0] & 0xffffff;
    }

    static String string(TextBuffer text)
    {
        char chars[] = new char[text.length()];
        for(int i = 0; i < chars.length; i++)
            chars[i] = text.charAt(i);
        return new String(chars);
    }

    static TextRenderer text()
    {
        TextRenderer text = new TextRenderer();
        text.loadLayout();
        text.initBuffer();
        return text;
    }

    @Test
    public void paintTilesTheScreen()
    {
        Image screen = canvas(app.getWidth(), app.getHeight());
        app.paint(screen.getGraphics());
        // Both opposite corners must carry the tile color, so the layer covers the whole canvas.
        assertEquals(0x336699, rgb(screen, 0, 0));
        assertEquals(0x336699, rgb(screen, app.getWidth() - 1, app.getHeight() - 1));
    }

    @Test
    public void loadLayoutFallsBackToSetZero()
    {
        TextRenderer text = new TextRenderer();
        // Set 1 loads its own strings yet loadLayout reports false; set 7 reports true, keeps
        // getTextSet at 7, and reads the strings without a set suffix.
        app.setTextSet(1);
        assertFalse(text.loadLayout());
        assertEquals("text 0x0100 in set 1", string(text.acquire(0x0100)));
        app.setTextSet(7);
        assertTrue(text.loadLayout());
        assertEquals(7, app.getTextSet());
        assertEquals("text 0x0100", string(text.acquire(0x0100)));
        assertEquals("set 1", string(text.acquire(1)));
        app.setTextSet(0);
        assertFalse(text.loadLayout());
    }

    @Test
    public void drawAtFollowsTheAnchor()
    {
        TextRenderer text = text();
        Image image = canvas(100, 40);
        // With LEFT the first lit column is x 50; with RIGHT the text ends at x 49.
        text.drawAt(0x0100, 0, 50, 20, Graphics.TOP | Graphics.LEFT);
        assertEquals(0xffff00, rgb(image, 50, 20));
        assertEquals(0xffffff, rgb(image, 49, 20));
        image = canvas(100, 40);
        text.drawAt(0x0100, 0, 50, 20, Graphics.TOP | Graphics.RIGHT);
        assertEquals(0xffff00, rgb(image, 49, 20));
        assertEquals(0xffffff, rgb(image, 50, 20));
        // font 0 has height 10 and spacing 2, so VCENTER moves the text up 4
        image = canvas(100, 40);
        text.drawAt(0x0100, 0, 50, 20, Graphics.TOP | Graphics.LEFT | Graphics.VCENTER);
        assertEquals(0xffff00, rgb(image, 50, 16));
        assertEquals(0xffffff, rgb(image, 50, 15));
    }

    @Test
    public void measureTextSumsTheWidths()
    {
        byte font[] = app.getResources().readBytes(Indexes.fontData[0]);
        int width = 0;
        String string = "text 0x0100";
        for(int i = 0; i < string.length(); i++)
            width += font[string.charAt(i) - font[2] + 3];
        assertEquals(width, text().measureText(0x0100));
    }

    @Test
    public void layoutBreaksAtWidthAndSeparator()
    {
        TextRenderer text = text();
        TextBuffer sentence = text.acquire(0x0200);
        short lines[] = new short[10];
        // "text 0x0200 is a sentence of several words"
        FontRenderer.wrapText(sentence, lines, text.measureBuffer(new TextBuffer("text 0x0200 is"), 0), (short)'|');
        assertArrayEquals(new short[] {4, 0, 15, 26, 37}, java.util.Arrays.copyOf(lines, 5));
        // a word wider than the width stands alone
        FontRenderer.wrapText(sentence, lines, 1, (short)'|');
        // Each start is the index after a space, so the 8 words give 8 starts.
        assertArrayEquals(new short[] {8, 0, 5, 12, 15, 17, 26, 29, 37}, java.util.Arrays.copyOf(lines, 9));
        // "text 0x0201|after a break"
        assertEquals(2, text.layoutBuffer(text.acquire(0x0201), 0, 1000));
        int width = text.measureBuffer(new TextBuffer("after a break"), 0);
        Image image = canvas(200, 40);
        text.drawClipped(0, 10, 5, Graphics.TOP | Graphics.LEFT, 1, 5);
        assertEquals(0xffff00, rgb(image, 10 + width - 1, 5));
        assertEquals(0xffffff, rgb(image, 10 + width, 5));
        assertEquals(0xffffff, rgb(image, 10, 17));
        image = canvas(200, 40);
        text.drawClipped(0, 10, 5, Graphics.TOP | Graphics.LEFT, 2, 5);
        assertEquals(0xffffff, rgb(image, 10, 5));
    }

    @Test
    public void buffersCompose()
    {
        TextRenderer text = text();
        TextBuffer buffer = text.nextBuffer();
        text.appendIndex(0x0101);
        text.appendNumber(-305);
        text.appendNumber(0);
        // -305 appends as "-305" and 0 as "0"; the next buffer then starts empty.
        assertEquals("text 0x0101-3050", string(buffer));
        assertEquals(0, text.nextBuffer().length());
    }

    @Test
    public void cacheKeepsEvictsAndReleases()
    {
        ResourceCache cache = app.getResources();
        cache.release(0);
        // with a limit of zero and nothing to evict the entry still loads
        cache.setLimit(4, 0);
        assertEquals(30, cache.getTemplate(101).id);
        cache.setLimit(4, -1);
        SceneRoot root = cache.getTemplate(98);
        assertSame(root, cache.getTemplate(98));
        SceneRoot first = cache.getTemplate(101);
        // A limit of 1 makes loading 102 evict 101, so the next get of 101 builds a new object;
        // with -1 repeated gets return the same one.
        cache.setLimit(4, 1);
        assertEquals(31, cache.getTemplate(102).id);
        SceneRoot again = cache.getTemplate(101);
        assertNotSame(first, again);
        cache.setLimit(4, -1);
        SceneRoot other = cache.getTemplate(102);
        assertSame(again, cache.getTemplate(101));
        assertSame(other, cache.getTemplate(102));
        // release(0) must drop 101 yet keep 98, whose flag byte has 0x10.
        cache.release(0);
        assertSame(root, cache.getTemplate(98));
        assertNotSame(again, cache.getTemplate(101));
    }

    @Test
    public void spritesAreCopies()
    {
        ResourceCache cache = app.getResources();
        SceneNode sprite = cache.getSprite(99);
        // Each getSprite returns a distinct copy; its root has id 10 and holds a channel with id
        // 12.
        assertNotSame(sprite, cache.getSprite(99));
        assertEquals(10, sprite.id);
        assertTrue(sprite.findById(12) instanceof AnimationChannel);
        assertEquals(22, cache.getIndexedSprite(0x0002).id);
        // An index of -1 gives null rather than throwing.
        assertNull(cache.getIndexedSprite(-1));
    }

    @Test
    public void bytesAndImagesLoad()
    {
        ResourceCache cache = app.getResources();
        byte sets[] = cache.loadBytes(0);
        // The length matching sizes[107] ties loadBytes(0) to 107, the first entry of DataIndex.
        assertEquals(ResourceTable.sizes[107], sets.length);
        assertEquals(2, sets[0]);
        assertEquals(8, cache.readBytes(91)[0]);
        assertEquals(16, ResourceCache.loadImage(79).getWidth());
        assertNull(cache.readBytes(5));
        assertNull(ResourceCache.loadImage(5));
    }

    @Test
    public void spriteFollowsItsLoopingTrack()
    {
        SpriteState sprite = (SpriteState)app.getResources().getSprite(99);
        // At 50 the sprite sits at (50, 25); at 350 it is back at the same place, as the looping
        // track brings the time round.
        sprite.update(50);
        assertEquals(50, sprite.posX, 0.001);
        assertEquals(25, sprite.posY, 0.001);
        sprite.update(350);
        assertEquals(50, sprite.posX, 0.001);
        assertEquals(25, sprite.posY, 0.001);
    }

    static KeyframeTrack track(int interpolation, int mode, int keys[], float values[])
    {
        KeyframeTrack track = new KeyframeTrack();
        track.setInterpolation(interpolation);
        track.allocate(keys.length, 1);
        track.setRange(0, keys.length - 1);
        track.mode = mode;
        // In loop mode AnimationChannel.sample reduces the time modulo this 200.
        track.wrapOffset = 200;
        // Replaces the arrays allocate made, so keyTimes and values are exactly the arguments.
        track.keyTimes = keys;
        track.values = values;
        return track;
    }

    @Test
    public void tracksSample()
    {
        // in a loop a time before the first key blends from the last key to the first
        KeyframeTrack loop = track(176, 193, new int[] {50, 150}, new float[] {0, 100});
        // Shifted back one cycle of 200, the last key 150 lies 50 before time 0 and the first key
        // lies 50 after, so time 0 is halfway between the values 100 and 0 and gives 50.
        assertEquals(50, new AnimationChannel(loop, 275).sample(0)[0], 0.001);
        // The duplicate must sample the same, so it keeps everything sampling needs.
        assertEquals(50, new AnimationChannel((KeyframeTrack)loop.duplicate(), 275).sample(0)[0], 0.001);
        AnimationChannel step = new AnimationChannel(track(180, 192, new int[] {0, 100}, new float[] {3, 7}), 275);
        // Step mode holds key 0's value 3 up to 99 and switches to 7 exactly at key time 100.
        assertEquals(3, step.sample(99)[0], 0);
        assertEquals(7, step.sample(100)[0], 0);
    }

    @Test
    public void checksReject()
    {
        final KeyframeTrack track = new KeyframeTrack();
        // 175 and 181 are rejected, while 176, 177 and 180 are accepted elsewhere in these tests.
        assertThrows(IllegalArgumentException.class, () -> track.setInterpolation(175));
        assertThrows(IllegalArgumentException.class, () -> track.setInterpolation(181));
        track.setInterpolation(177);
        assertThrows(IllegalArgumentException.class, () -> track.allocate(0, 4));
        // allocate(2, 3) is rejected while allocate(2, 4) is accepted below.
        assertThrows(IllegalArgumentException.class, () -> track.allocate(2, 3));
        track.allocate(2, 4);
        // With 2 keys, setRange rejects -1 and 2, so both ends must lie within 0 to 1.
        assertThrows(IndexOutOfBoundsException.class, () -> track.setRange(-1, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> track.setRange(0, 2));
        // addTrack(null) must throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new SpriteState().addTrack(null));
    }
}
