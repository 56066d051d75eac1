/*
 * Holds shared UI state. Static fields carry the fonts, screen and font-size settings, the
 * notification, and the smiley table. A lazily created singleton loads the two logo images, caches
 * images by path, and holds the MIDlet reference, the shared text box and the combo chooser.
 * setMidlet must run before ComboBox or ComboChooser ask for the display, since both pass
 * getMidlet() to Display.getDisplay.
 */
package com.torrabex.template;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GlobalVariable {

    public static final String url = "http://messenger.example";

    private MIDlet midlet = null;

    private static GlobalVariable instance = null;

    /**
     * Indexed by FONT_SIZE, 0 for small and 1 for medium; FONT_BOLD uses the same index.
     */
    public static Font[] FONT = {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL),
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM)
    };

    public static Font[] FONT_BOLD = {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL),
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM)
    };

    public static final String TEXTCURSOR = "|";

    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    public static int FONT_SIZE = 0;

    private TextBox textBoxField = new TextBox("", "", 500, 0);

    private Image logo;
    private Image logoKecil;

    private ComboChooser comboChooser = null;

    private Hashtable imageHashtable = new Hashtable();

    public static boolean vibrate = true;
    public static boolean flashlight = true;
    public static final int countSmiley = 14;
    public static boolean onOffVisible = false;
    public static long statusBuddy = 0;
    public static String stringStatus = "";
    public static Notification notification = new Notification();

    /**
     * Each cell lists the alternative spellings of one emoticon, separated by commas. The table
     * has rowSmiley (7) rows of columnSmiley (8) cells.
     */
    public static String smileys[][] = {
        {":),:-)", ":-/,:-\\", ":-O,:O,:-o,:o", ">:)", "O:-),o:-),0:-)", ":-&", "(:|", "@-)"},
        {":)]", ":(,:-(", ":x,:-x,:X,:-X", "X-(,x-(,X(,x(", ":((", ":-B,:-b", ":-$", "=P~,=p~"},
        {":^O,:^o", ":-c", ";),;-)", ":\">", ":->,:>", ":)),:-))", "=;", "[-("},
        {":-?", ":-w,:-W", "~x(,~X(", ":D,:-D,:d,:-d", ":-P,:P,:-p,:p", "B-),b-)", ":|,:-|", "I-),i-),|-)"},
        {":o),:O)", "#-o,#-O", ":-<", ":-h", ":-*,:*", ":-S,:-s", "/:)", "8-|"},
        {"8-}", "=D>,=d>", ">:P,>:p", ";;)", ":-t,:-T", ">:D<,>:d<", "=((", "#:-S,#:-s"},
        {"=)),:-j,:-J", "L-),l-)", "<:-P,<:-p", ":-SS,:-Ss,:-sS,:-ss", "<):)", "8->", "C:-),c:-),C:),c:)", ":-(|),:(|)"}
    };
    public static int rowSmiley = 7;
    public static int columnSmiley = 8;

    /**
     * A missing logo resource only prints a stack trace, leaving that image null.
     */
    private GlobalVariable() {
        try {
            logo = Image.createImage("/logo.gif");
            logoKecil = Image.createImage("/logokecil.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on the first call; every later call returns the same one.
     */
    public static GlobalVariable getInstance() {
        if (instance == null) {
            instance = new GlobalVariable();
        }
        return instance;
    }

    /**
     * Repeats text length times; a zero or negative length gives "".
     */
    public static String getSpaceString(String text, int length) {
        String result = "";
        for (int i = 0; i < length; i++) {
            result += text;
        }
        return result;
    }

    /**
     * Loads each path once and reuses the image afterwards. A failed load is not cached, so the
     * next call retries it and returns null if it fails again.
     */
    public Image getImage(String path) {
        Image image = (Image) imageHashtable.get(path);
        if (image == null) {
            try {
                image = Image.createImage(path);
                imageHashtable.put(path, image);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    public void setMidlet(MIDlet midlet) {
        this.midlet = midlet;
    }

    public MIDlet getMidlet() {
        return midlet;
    }

    public TextBox getTextBoxField() {
        return textBoxField;
    }

    public void setTextBoxField(TextBox textBoxField) {
        this.textBoxField = textBoxField;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    public Image getLogo() {
        return logo;
    }

    public void setLogoKecil(Image logoKecil) {
        this.logoKecil = logoKecil;
    }

    public Image getLogoKecil() {
        return logoKecil;
    }

    public void setComboChooser(ComboChooser comboChooser) {
        this.comboChooser = comboChooser;
    }

    public ComboChooser getComboChooser() {
        // Created on first request; its constructor reads the small logo through getInstance.
        if (comboChooser == null) {
            comboChooser = new ComboChooser();
        }
        return comboChooser;
    }

    /**
     * Looks up smileys[row][col] and returns the text before the first comma, or the whole cell
     * when there is no comma. Example: row 0, column 1 gives ":-/".
     */
    public String getSmileyString(int col, int row) {
        String smiley = smileys[row][col];
        int end = smiley.indexOf(",");
        smiley = smiley.substring(0, end > 0 ? end : smiley.length());
        return smiley;
    }
}
