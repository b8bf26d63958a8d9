import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet in MicroEmulator's Headless inside this JVM (one JVM a test class)
 * and presses keys on the current canvas as a user would.
 */
final class Emulator
{
    private static boolean started;

    /**
     * Starts the MIDlet and returns the splash, the first screen it shows.
     */
    static Displayable startSplash() throws Exception
    {
        started = true;
        Headless.main(new String[] { "--appclassloader", "system", "krestik" });

        return waitForChange(null);
    }

    /**
     * Shows the main menu: on the first call by starting the MIDlet, waiting for the title screen
     * and pressing FIRE, later through krestik.showMainMenu.
     */
    static krestik mainMenu() throws Exception
    {
        if (started)
        {
            app().showMainMenu();
            settle();
        }
        else
        {
            waitForChange(startSplash());
            press(Canvas.FIRE);
        }

        return app();
    }

    static krestik app()
    {
        return (krestik) MIDletBridge.getCurrentMIDlet();
    }

    static Displayable current()
    {
        MIDletAccess access = MIDletBridge.getMIDletAccess();

        return access == null || access.getDisplayAccess() == null ? null : access.getDisplayAccess().getCurrent();
    }

    /**
     * Waits up to 10 seconds for a current screen other than old.
     */
    static Displayable waitForChange(Displayable old) throws Exception
    {
        for (int i = 0; i < 500; i++)
        {
            Displayable now = current();

            if (now != null && now != old)
            {
                return now;
            }

            Thread.sleep(20);
        }

        throw new AssertionError("the screen did not change from " + old);
    }

    /**
     * Presses the key of a game action on the current canvas and waits until the MIDlet has handled
     * it and shown any screen that it set.
     */
    static void press(int gameAction) throws Exception
    {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(((Canvas) display.getCurrent()).getKeyCode(gameAction));
        settle();
    }

    /**
     * Waits until the event queue has run all that stood in it, twice: a key handler's setCurrent
     * queues the new screen behind the first round.
     */
    private static void settle() throws Exception
    {
        for (int i = 0; i < 2; i++)
        {
            final CountDownLatch done = new CountDownLatch(1);
            MIDletBridge.getMIDletAccess().getDisplayAccess().getDisplay().callSerially(new Runnable()
            {
                public void run()
                {
                    done.countDown();
                }
            });

            if (!done.await(10, TimeUnit.SECONDS))
            {
                throw new AssertionError("the event queue did not run");
            }
        }
    }

    /**
     * Index of the selected item of the menu on screen.
     */
    static int selected()
    {
        return ((MenuCanvas) current()).getSelected();
    }

    /**
     * Type of the menu on screen (1 main, 2 game, 3 difficulty), or 0 when no menu shows.
     */
    static int menuType() throws Exception
    {
        Displayable now = current();

        if (!(now instanceof MenuCanvas))
        {
            return 0;
        }

        Field type = MenuCanvas.class.getDeclaredField("menuType");
        type.setAccessible(true);

        return type.getByte(now);
    }
}
