/*
 * Starts the game: the first startApp builds the GameApp, and each startApp, a resume included,
 * makes it the current display.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet extends MIDlet
{
    private GameApp app;

    protected void startApp()
    {
        if(app == null)
            app = new GameApp();
        Display.getDisplay(this).setCurrent(app);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
