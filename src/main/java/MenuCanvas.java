/*
 * Full-screen menu that shows a prerendered panel with the selected item redrawn on top in the
 * small font. UP and DOWN move the selection within 0..itemCount-1 and trigger a repaint. FIRE
 * acts on the current index according to menuType: it writes krestik's static settings and asks
 * the app to show the next screen, which replaces this canvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class MenuCanvas extends Canvas
{
    private MenuPanel panel;
    private int selected;
    private int itemCount;
    /**
     * Chooses the FIRE handler: 1 for the main menu, 2 for the game menu and 3 for the difficulty
     * menu. With any other value, FIRE does nothing.
     */
    private byte menuType;
    private krestik app;

    public MenuCanvas(byte menuType, krestik app, MenuPanel panel, int itemCount)
    {
        super();

        this.app = app;
        this.itemCount = itemCount;
        this.panel = panel;
        this.menuType = menuType;
        this.selected = 0;

        // fullscreen
        this.setFullScreenMode(true);
    }

    protected final void paint(Graphics g)
    {
        // The panel image already carries the backdrop and every item in the large font, so each
        // paint only overlays the highlighted line.
        g.drawImage(this.panel.getImage(), 0, 0, 0);
        this.panel.drawItem(g, this.selected);
    }

    public final int getSelected()
    {
        return this.selected;
    }

    protected final void keyPressed(int keyCode)
    {
        // getGameAction lets any key the device maps to UP, DOWN or FIRE drive the menu; other
        // actions skip the switch and only cause a repaint.
        switch (this.getGameAction(keyCode))
        {
            case Canvas.FIRE :
                // Main menu: 0 opens the game menu, 1 opens help, 2 opens the difficulty menu, and
                // any other index exits the MIDlet.
                if (this.menuType == 1)
                {
                    // resultCode is reset to 0 on every FIRE in the main menu, whatever item is
                    // chosen.
                    krestik.resultCode = 0;

                    int result = this.getSelected();

                    if (result == 0)
                    {
                        this.app.showGameMenu();
                    }
                    else if (result == 1)
                    {
                        this.app.showHelp();
                    }
                    else if (result == 2)
                    {
                        this.app.showDifficultyMenu();
                    }
                    else
                    {
                        try
                        {
                            // Exiting goes through destroyApp, which signals that the MIDlet is
                            // finished; any exception it throws is only printed.
                            this.app.destroyApp(false);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else if (this.menuType == 2)
                {
                    // Index 0 plays crosses and 1 noughts; both then start a game. Index 2
                    // returns to the main menu and must return before startGame is reached.
                    int result = this.getSelected();

                    if (result == 0)
                    {
                        krestik.playerCrosses = true;
                    }
                    else if (result == 1)
                    {
                        krestik.playerCrosses = false;
                    }
                    else if (result == 2)
                    {
                        this.app.showMainMenu();

                        return;
                    }

                    // Once playerCrosses is set, a new game is started.
                    this.app.startGame();
                }
                else if (this.menuType == 3)
                {
                    int result = this.getSelected();

                    if (result == 0)
                    {
                        // An index above 2 leaves difficulty unchanged, but the menu still returns
                        // to the main menu.
                        krestik.difficulty = 0;
                    }
                    else if (result == 1)
                    {
                        krestik.difficulty = 1;
                    }
                    else if (result == 2)
                    {
                        krestik.difficulty = 2;
                    }

                    this.app.showMainMenu();
                }
                // a new screen is shown, no repaint needed
                return;

            case Canvas.DOWN :
                // At the last item, DOWN returns early, so the selection stops instead of wrapping
                // and no repaint is requested.
                if (this.selected == this.itemCount - 1)
                {
                    return;
                }
                else
                {
                    this.selected++;
                }
                break;

            case Canvas.UP :
                // UP likewise stops at index 0 without wrapping or repainting.
                if (this.selected == 0)
                {
                    return;
                }
                else
                {
                    this.selected--;
                }
                break;
        }

        this.repaint();
    }
}
