/*
 * Full-screen canvas that only paints one image at the origin. FIRE opens the main menu, and
 * subclasses override keyPressed to change or disable that.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TitleScreen extends Canvas
{
    private Image image;
    private krestik app;

    public TitleScreen(krestik app, Image image)
    {
        super();
        this.app = app;
        this.image = image;

        // fullscreen
        this.setFullScreenMode(true);
    }

    protected final void paint(Graphics g)
    {
        g.drawImage(image, 0, 0, 0);
    }

    protected void keyPressed(int keyCode)
    {
        if (getGameAction(keyCode) == Canvas.FIRE)
        {
            this.app.showMainMenu();
        }
    }
}
