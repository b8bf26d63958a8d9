/*
 * Follows start-up through the emulator. The splash ignores keys and gives way by itself to the
 * title screen, where any key opens the main menu on its first item. A pause and resume keep that
 * menu on screen and answering keys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest
{
    @Test
    public void splashIgnoresKeysThenTitleOpensMainMenuOnAnyKey() throws Exception
    {
        Displayable splash = Emulator.startSplash();
        Emulator.press(Canvas.FIRE);
        assertSame(splash, Emulator.current());

        Displayable title = Emulator.waitForChange(splash);
        assertTrue(title instanceof TitleScreen);

        Emulator.press(Canvas.LEFT);
        assertEquals(1, Emulator.menuType());
        assertEquals(0, Emulator.selected());

        // A pause, as for a call, and the resume keep the menu that was up.
        Displayable menu = Emulator.current();
        // Both calls go through the emulator's MIDlet access, as the platform would for an
        // interruption.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Emulator.press(Canvas.DOWN);
        assertSame(menu, Emulator.current());
        assertEquals(1, Emulator.selected());
    }
}
