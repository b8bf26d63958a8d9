import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void exitDestroysMidlet() throws Exception
    {
        krestik app = Emulator.mainMenu();

        for (int i = 0; i < 3; i++)
        {
            Emulator.press(Canvas.DOWN);
        }

        // The MIDlet's event queue ends with it, so this press is not settled: the test waits
        // for the emulator's own screen instead.
        Canvas menu = (Canvas) Emulator.current();
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(menu.getKeyCode(Canvas.FIRE));

        Emulator.waitForChange(menu);
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
    }
}
