/*
 * Checks the main menu's navigation and the screens its items open, pressing keys through Emulator
 * and reading back the menu type and the selection. Items are reached by index: 0 is the game
 * menu, 1 help, 2 the difficulty menu and 3 exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import org.junit.Before;
import org.junit.Test;

public class MenuTest
{
    @Before
    public void showMainMenu() throws Exception
    {
        Emulator.mainMenu();
    }

    @Test
    public void selectionMovesAndStopsAtFirstAndLastItem() throws Exception
    {
        // UP on the first item and DOWN past the last leave the selection where it was.
        Emulator.press(Canvas.UP);
        assertEquals(0, Emulator.selected());

        Emulator.press(Canvas.DOWN);
        assertEquals(1, Emulator.selected());

        for (int i = 0; i < 3; i++)
        {
            Emulator.press(Canvas.DOWN);
        }
        assertEquals(3, Emulator.selected());

        Emulator.press(Canvas.UP);
        assertEquals(2, Emulator.selected());
    }

    @Test
    public void helpStaysUpUntilFire() throws Exception
    {
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.FIRE);
        Displayable help = Emulator.current();
        assertTrue(help instanceof TitleScreen);

        // Keys other than FIRE leave the help screen up.
        Emulator.press(Canvas.DOWN);
        assertSame(help, Emulator.current());

        Emulator.press(Canvas.FIRE);
        assertEquals(1, Emulator.menuType());
    }

    @Test
    public void gameMenuBackReturnsToMainMenuWithoutGame() throws Exception
    {
        Emulator.press(Canvas.FIRE);
        assertEquals(2, Emulator.menuType());

        // The game menu's third item goes back to the main menu.
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.FIRE);
        assertEquals(1, Emulator.menuType());
    }

    @Test
    public void difficultyMenuSetsDifficultyAndReturnsToMainMenu() throws Exception
    {
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.FIRE);
        assertEquals(3, Emulator.menuType());

        // FIRE on the difficulty menu's first item sets difficulty 0 and returns to the main menu.
        Emulator.press(Canvas.FIRE);
        assertEquals(0, krestik.difficulty);
        assertEquals(1, Emulator.menuType());
    }
}
