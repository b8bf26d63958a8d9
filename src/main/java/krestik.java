/*
 * MIDlet entry point that keeps the shared fonts and game settings in static fields and switches
 * screens. startApp shows a splash that ignores keys, then a background thread waits two seconds,
 * loads both fonts and shows a title screen where any key opens the main menu. Each show method
 * builds a fresh MenuCanvas or TitleScreen and makes it current, and MenuCanvas calls back into
 * these methods when an item is chosen. The fonts must be loaded before any menu is built.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class krestik extends MIDlet {
    public static final String[] pictures = { "/pics/1.png", "/pics/2.png", "/pics/3.png", "/pics/4.png", "/pics/5.png", "/pics/6.png", "/pics/7.png", "/pics/8.png", "/pics/9.png", "/pics/10.png" };
    public static final String[] mainMenuItems = { "НОВАЯ ИГРА", "ПОМОЩЬ", "СЛОЖНОСТЬ", "ВЫХОД" };
    public static final String[] gameMenuItems = { "КРЕСТИК", "НОЛИК", "НАЗАД" };
    public static final String[] difficultyItems = { "ЛЕГКИЙ", "СРЕДНИЙ", "СЛОЖНЫЙ" };
    public static int resultCode = 0;
    public static BitmapFont largeFont;
    public static BitmapFont smallFont;
    public static int difficulty = 1; // сложность 0 - легче, 1 - средний, 2 - сложный
    public static boolean playerCrosses = true;
    private boolean started = false;

    protected final void startApp() throws MIDletStateChangeException {
        // A resume after a pause keeps the screen that was up.
        if (this.started) {
            return;
        }
        this.started = true;
        try {
            Image logo = Image.createImage("/zastavkaMG.png");
            // The anonymous subclass ignores keys, so FIRE cannot open a menu before the fonts
            // exist.
            Display.getDisplay(this).setCurrent(new TitleScreen(this, logo) {
                public final void keyPressed(int keyCode) {
                    // do nothing
                }});
            Thread splashThread = new Thread() {
                public final void run() {
                    try {
                        System.gc();
                        sleep(2000L);
                        // Any exception in the thread, including a missing font image, is
                        // swallowed and leaves the splash on screen.
                        krestik.this.loadFonts();
                    } catch (Exception e) {
                    }
                }
            };
            splashThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadFonts() throws Exception {
        // русские шрифты
        largeFont = new BitmapFont(Image.createImage("/font.png"), "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЬЪЫЭЮЯ1234567890 ", 0);
        smallFont = new BitmapFont(Image.createImage("/fonts.png"), "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЬЪЫЭЮЯ1234567890 ", 0);
        System.gc();
        // Unlike the base TitleScreen, this screen opens the main menu on any key, not only FIRE.
        Display.getDisplay(this).setCurrent(new TitleScreen(this, Image.createImage("/background.png")) {
            protected final void keyPressed(int keyCode) {
                System.gc();
                krestik.this.showMainMenu();
            } });
    }

    // публичные методы для показа экранов

    public final void showMainMenu() {
        System.gc();
        try {
            Image background = Image.createImage("/menuBack.png");
            Image text = Image.createImage("/mainMenuImage.png");
            // Menus are composed on a 132 by 176 image, and MenuPanel draws it behind the item
            // text, which starts at y 75 here.
            Image toDraw = Image.createImage(132, 176);
            Graphics g = toDraw.getGraphics();
            g.drawImage(background, 0, 0, 0);
            g.drawImage(text, 0, 15, 0);
            System.gc();

            MenuCanvas menu = new MenuCanvas((byte) 1, this, new MenuPanel(this, toDraw, mainMenuItems, 75, 132, 176), mainMenuItems.length);

            System.gc();
            Display.getDisplay(this).setCurrent(menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showGameMenu() {
        System.gc();
        try {
            Image background = Image.createImage("/menuBack.png");
            Image text = Image.createImage("/gameMenuImage.png");
            Image toDraw = Image.createImage(132, 176);
            Graphics g = toDraw.getGraphics();
            g.drawImage(background, 0, 0, 0);
            // The title sits at y 10 here and the items start at y 60, higher than in the main
            // menu.
            g.drawImage(text, 0, 10, 0);
            System.gc();

            MenuCanvas menu = new MenuCanvas((byte) 2, this, new MenuPanel(this, toDraw, gameMenuItems, 60, 132, 176), gameMenuItems.length);

            System.gc();
            Display.getDisplay(this).setCurrent(menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDifficultyMenu() {
        System.gc();
        try {
            // Items start at y 60 as in the game menu, over the backdrop alone.
            Image background = Image.createImage("/menuBack.png");
            MenuCanvas menu = new MenuCanvas((byte) 3, this, new MenuPanel(this, background, difficultyItems, 60, 132, 176), difficultyItems.length);

            System.gc();
            Display.getDisplay(this).setCurrent(menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showHelp() {
        System.gc();
        try {
            Image help = Image.createImage("/help.png");
            TitleScreen helpCanvas = new TitleScreen(this, help);
            // The help screen is a plain TitleScreen, so FIRE leads back to the main menu.
            Display.getDisplay(this).setCurrent(helpCanvas);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startGame() {
        System.gc();
        // The new screen object is not stored here; it only receives this MIDlet.
        new GameScreen(this);
    }

    protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // The unconditional flag is ignored; every call notifies the platform that the MIDlet is
        // destroyed.
        notifyDestroyed();
    }

    protected final void pauseApp() {
      // do nothing
    }
}
