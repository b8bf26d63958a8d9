import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import org.junit.Test;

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
        assertEquals(0, ((MenuCanvas) Emulator.current()).getSelected());
    }
}
