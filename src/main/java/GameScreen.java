import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game: a 3x3 board, the player against the phone. The player's mark is the game menu's
 * choice, kept in krestik.playerCrosses: true plays crosses, false noughts. Crosses move first.
 */
final class GameScreen extends Canvas
{
    static final byte CROSS = 1;
    static final byte NOUGHT = 2;

    // cells are 40x40, the board's top left cell starts at 6, 28 on the 132x176 backdrop
    private static final int CELL = 40;
    private static final int LEFT = 6;
    private static final int TOP = 28;

    // the cells of each row, column and diagonal, three at a time
    private static final int[] LINES = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 0, 3, 6, 1, 4, 7, 2, 5, 8, 0, 4, 8, 2, 4, 6 };

    // 0 free, else CROSS or NOUGHT, which are also the indexes of their pictures
    byte[] board = new byte[9];
    byte player;
    byte phone;
    int cursor;
    // index of the result picture, 4 win, 5 loss, 6 draw; 0 while the game goes on
    int result;
    private Image[] images = new Image[7];
    private Random random = new Random();
    private krestik app;

    public GameScreen(krestik app)
    {
        super();

        this.app = app;
        this.player = krestik.playerCrosses ? CROSS : NOUGHT;
        this.phone = krestik.playerCrosses ? NOUGHT : CROSS;

        // fullscreen
        this.setFullScreenMode(true);

        try
        {
            for (int i = 0; i < this.images.length; i++)
            {
                this.images[i] = Image.createImage(krestik.pictures[i]);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (this.phone == CROSS)
        {
            this.phoneMove();
        }

        Display.getDisplay(app).setCurrent(this);
    }

    protected final void paint(Graphics g)
    {
        g.drawImage(this.images[0], 0, 0, 0);

        for (int i = 0; i < 9; i++)
        {
            if (this.board[i] != 0)
            {
                g.drawImage(this.images[this.board[i]], LEFT + i % 3 * CELL, TOP + i / 3 * CELL, 0);
            }
        }

        g.drawImage(this.images[3], LEFT + this.cursor % 3 * CELL, TOP + this.cursor / 3 * CELL, 0);

        if (this.result != 0)
        {
            g.drawImage(this.images[this.result], 66, 88, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    protected final void keyPressed(int keyCode)
    {
        int action = this.getGameAction(keyCode);

        // once the result shows, only FIRE is read, and it returns to the main menu
        if (this.result != 0)
        {
            if (action == Canvas.FIRE)
            {
                this.app.showMainMenu();
            }

            return;
        }

        // The cursor stops at the edges of the board rather than wrapping.
        switch (action)
        {
            case Canvas.FIRE :
                if (this.board[this.cursor] != 0)
                {
                    return;
                }

                this.board[this.cursor] = this.player;

                if (!this.isOver())
                {
                    this.phoneMove();
                    this.isOver();
                }
                break;

            case Canvas.UP :
                if (this.cursor < 3)
                {
                    return;
                }
                this.cursor -= 3;
                break;

            case Canvas.DOWN :
                if (this.cursor > 5)
                {
                    return;
                }
                this.cursor += 3;
                break;

            case Canvas.LEFT :
                if (this.cursor % 3 == 0)
                {
                    return;
                }
                this.cursor--;
                break;

            case Canvas.RIGHT :
                if (this.cursor % 3 == 2)
                {
                    return;
                }
                this.cursor++;
                break;
        }

        this.repaint();
    }

    /**
     * Returns the mark that fills a row, column or diagonal, or 0 where none does.
     */
    static int winner(byte[] board)
    {
        for (int i = 0; i < LINES.length; i += 3)
        {
            byte mark = board[LINES[i]];

            if (mark != 0 && mark == board[LINES[i + 1]] && mark == board[LINES[i + 2]])
            {
                return mark;
            }
        }

        return 0;
    }

    /**
     * Sets result once a line is full or no cell is free, and says whether the game is over.
     */
    boolean isOver()
    {
        int mark = winner(this.board);

        if (mark != 0)
        {
            this.result = mark == this.player ? 4 : 5;
        }
        else if (this.freeCells() == 0)
        {
            this.result = 6;
        }

        return this.result != 0;
    }

    int freeCells()
    {
        int count = 0;

        for (int i = 0; i < 9; i++)
        {
            if (this.board[i] == 0)
            {
                count++;
            }
        }

        return count;
    }

    /**
     * Puts the phone's mark on a free cell, chosen by krestik.difficulty: 0 any at random, 1 the
     * cell that completes its own line, else the one that blocks the player's, else at random,
     * 2 the best cell of a full search.
     */
    void phoneMove()
    {
        int cell = -1;

        if (krestik.difficulty == 1)
        {
            cell = this.completingCell(this.phone);

            if (cell < 0)
            {
                cell = this.completingCell(this.player);
            }
        }
        else if (krestik.difficulty == 2)
        {
            int best = -10;

            for (int i = 0; i < 9; i++)
            {
                if (this.board[i] == 0)
                {
                    this.board[i] = this.phone;
                    int score = this.score(this.player);
                    this.board[i] = 0;

                    if (score > best)
                    {
                        best = score;
                        cell = i;
                    }
                }
            }
        }

        if (cell < 0)
        {
            int n = this.random.nextInt(this.freeCells());

            // the n-th free cell, counted from 0
            for (int i = 0; i < 9; i++)
            {
                if (this.board[i] == 0 && n-- == 0)
                {
                    cell = i;
                }
            }
        }

        this.board[cell] = this.phone;
    }

    private int completingCell(byte mark)
    {
        for (int i = 0; i < 9; i++)
        {
            if (this.board[i] == 0)
            {
                this.board[i] = mark;
                int won = winner(this.board);
                this.board[i] = 0;

                if (won == mark)
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Value of the board for the phone with mark to move next, both sides playing their best:
     * above 0 the phone wins, below 0 it loses, 0 a draw. A quicker end, with more cells left
     * free, weighs more, so the phone wins as soon as it can.
     */
    private int score(byte mark)
    {
        int won = winner(this.board);
        int free = this.freeCells();

        if (won != 0)
        {
            return won == this.phone ? free + 1 : -free - 1;
        }

        int best = mark == this.phone ? -10 : 10;
        byte next = mark == CROSS ? NOUGHT : CROSS;

        for (int i = 0; i < 9; i++)
        {
            if (this.board[i] == 0)
            {
                this.board[i] = mark;
                int score = this.score(next);
                this.board[i] = 0;

                // the phone takes the highest score, the player the lowest
                if (mark == this.phone ? score > best : score < best)
                {
                    best = score;
                }
            }
        }

        return free == 0 ? 0 : best;
    }
}
