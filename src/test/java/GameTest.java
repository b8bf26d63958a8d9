/*
 * Tests the game screen in two ways. Some tests press keys through the emulator as a player would
 * and read back the board, cursor and result fields. Others build GameScreen objects directly and
 * call winner, isOver and phoneMove. Each test begins at the main menu by way of
 * Emulator.mainMenu. Tests that build a screen set krestik.playerCrosses and krestik.difficulty
 * first, because the constructor and phoneMove read those static fields.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class GameTest
{
    private static final byte X = GameScreen.CROSS;
    private static final byte O = GameScreen.NOUGHT;

    private krestik app;

    @Before
    public void showMainMenu() throws Exception
    {
        this.app = Emulator.mainMenu();
    }

    /**
     * Valid only while a game is the current screen; on a menu the cast fails.
     */
    private static GameScreen game()
    {
        return (GameScreen) Emulator.current();
    }

    @Test
    public void gamePlayedByKeysShowsResultThenFireReturnsToMainMenu() throws Exception
    {
        // СЛОЖНОСТЬ, СЛОЖНЫЙ: the phone's moves are then fixed
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.FIRE);
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.DOWN);
        // On the hard level phoneMove keeps the first cell with the strictly highest score and
        // never falls back to a random pick, so the whole game below repeats exactly.
        Emulator.press(Canvas.FIRE);

        // НОВАЯ ИГРА, КРЕСТИК
        Emulator.press(Canvas.FIRE);
        Emulator.press(Canvas.FIRE);
        GameScreen game = game();

        // the player takes the first free cell each time
        while (game.result == 0)
        {
            // Every cell before the player's last pick was already taken, and that pick is taken
            // now, so the lowest free cell lies after the cursor: its row is never above it, so
            // DOWN alone is needed, while the column may need RIGHT or LEFT.
            int cell = 0;

            while (game.board[cell] != 0)
            {
                cell++;
            }
            while (game.cursor / 3 < cell / 3)
            {
                Emulator.press(Canvas.DOWN);
            }
            while (game.cursor % 3 < cell % 3)
            {
                Emulator.press(Canvas.RIGHT);
            }
            while (game.cursor % 3 > cell % 3)
            {
                Emulator.press(Canvas.LEFT);
            }
            // FIRE runs the phone's answer and a second isOver in the same handler, so result is
            // current when the loop tests it.
            Emulator.press(Canvas.FIRE);
        }

        // X 0, O 4, X 1, O 2, X 3, and O completes 2, 4, 6
        assertArrayEquals(new byte[] { X, X, O, X, O, 0, O, 0, 0 }, game.board);
        assertEquals(5, game.result);

        // the loss picture shows over the board
        Image screen = Image.createImage(132, 176);
        // The off-screen image has the backdrop's size, so the painted pixels can be read back.
        game.paint(screen.getGraphics());
        int[] shown = new int[1];
        int[] loss = new int[1];
        screen.getRGB(shown, 0, 1, 66, 88, 1, 1);
        // Point 60, 20 of the loss picture is expected to land on 66, 88, where paint centres the
        // result after board and cursor, so equal colours show the picture on top.
        Image.createImage(krestik.pictures[5]).getRGB(loss, 0, 1, 60, 20, 1, 1);
        assertEquals(loss[0], shown[0]);

        // With a result set, keys other than FIRE leave the screen unchanged; FIRE then opens the
        // main menu, type 1.
        Emulator.press(Canvas.LEFT);
        assertEquals(game, Emulator.current());
        Emulator.press(Canvas.FIRE);
        assertEquals(1, Emulator.menuType());
    }

    @Test
    public void lineOfThreeWinsAndFullBoardWithoutOneIsDraw()
    {
        // A row, a column and a diagonal are found; the last board has no full line but one free
        // cell, so winner gives 0.
        assertEquals(X, GameScreen.winner(new byte[] { 0, 0, 0, X, X, X, O, O, 0 }));
        assertEquals(O, GameScreen.winner(new byte[] { X, O, X, 0, O, X, 0, O, 0 }));
        assertEquals(O, GameScreen.winner(new byte[] { X, X, O, X, O, 0, O, 0, 0 }));
        assertEquals(0, GameScreen.winner(new byte[] { X, X, O, O, O, X, X, O, 0 }));

        krestik.playerCrosses = true;
        // The phone plays noughts here, so the constructor makes no opening move.
        GameScreen game = new GameScreen(this.app);
        // X in the last free cell still completes no line, so isOver takes the full-board branch,
        // 6.
        game.board = new byte[] { X, X, O, O, O, X, X, O, X };
        game.isOver();
        assertEquals(6, game.result);
    }

    @Test
    public void occupiedCellIsRefusedAndCursorStopsAtEdges() throws Exception
    {
        // НОВАЯ ИГРА, КРЕСТИК
        Emulator.press(Canvas.FIRE);
        Emulator.press(Canvas.FIRE);
        GameScreen game = game();

        // The cursor starts on cell 0, so UP and LEFT stop at the edges; FIRE marks cell 0 and the
        // phone answers, leaving 7 free.
        Emulator.press(Canvas.UP);
        Emulator.press(Canvas.LEFT);
        Emulator.press(Canvas.FIRE);
        assertEquals(X, game.board[0]);
        assertEquals(7, game.freeCells());

        // FIRE on a taken cell returns before any mark or phone move.
        byte[] before = game.board.clone();
        Emulator.press(Canvas.FIRE);
        assertArrayEquals(before, game.board);
    }

    @Test
    public void phoneOpensWhenPlayerTakesNought() throws Exception
    {
        // НОВАЯ ИГРА, НОЛИК
        Emulator.press(Canvas.FIRE);
        Emulator.press(Canvas.DOWN);
        Emulator.press(Canvas.FIRE);
        GameScreen game = game();

        assertEquals(O, game.player);
        assertEquals(8, game.freeCells());
    }

    @Test
    public void phoneMoveFollowsDifficulty()
    {
        krestik.playerCrosses = true;
        GameScreen game = new GameScreen(this.app);

        // medium completes its own line before it blocks the player's, and blocks where it can't
        krestik.difficulty = 1;
        // Cell 2 completes the phone's top row, and 5 would block the crosses' middle row; the
        // phone's own line is tried first, so 2 is taken and 5 stays free.
        game.board = new byte[] { O, O, 0, X, X, 0, X, 0, 0 };
        game.phoneMove();
        assertEquals(O, game.board[2]);
        assertEquals(0, game.board[5]);

        // O has no line to finish, so the scan for X finds 5, the first cell completing row 3, 4,
        // 5.
        game.board = new byte[] { O, 0, 0, X, X, 0, 0, 0, 0 };
        game.phoneMove();
        assertEquals(O, game.board[5]);

        // easy takes a free cell, here the only one
        krestik.difficulty = 0;
        // With one free cell nextInt(1) gives 0, so the random pick is fixed.
        game.board = new byte[] { X, O, X, O, X, O, O, 0, O };
        game.phoneMove();
        assertEquals(O, game.board[7]);
    }

    @Test
    public void hardNeverLosesWhateverThePlayerDoes()
    {
        krestik.difficulty = 2;

        for (int mark = 0; mark < 2; mark++)
        {
            krestik.playerCrosses = mark == 0;
            GameScreen game = new GameScreen(this.app);
            // With noughts, the constructor has already placed the phone's opening cross, and the
            // search starts from that board.
            playEverything(game, game.board.clone());
        }
    }

    /**
     * Plays every free cell of board by FIRE, and every continuation after the phone's answer.
     */
    private static void playEverything(GameScreen game, byte[] board)
    {
        for (int i = 0; i < 9; i++)
        {
            if (board[i] == 0)
            {
                game.board = board.clone();
                // result is cleared because a result left over from another branch would send this
                // FIRE to showMainMenu.
                game.result = 0;
                game.cursor = i;
                game.keyPressed(game.getKeyCode(Canvas.FIRE));
                assertNotEquals(4, game.result);

                if (game.result == 0)
                {
                    // game.board is passed as it is: the next level swaps in a clone before each
                    // move, so this array stays intact while its branches run.
                    playEverything(game, game.board);
                }
            }
        }
    }
}
