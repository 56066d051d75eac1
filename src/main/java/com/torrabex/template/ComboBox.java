/*
 * Draws a one-line drop-down field that shows the selected entry, with a small square at its right
 * end. On the select key it hands itself to the shared ComboChooser screen. The chooser lists the
 * same items and writes the chosen index back through setSelected. items holds Strings, and
 * selected indexes into it.
 */
package com.torrabex.template;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ComboBox extends Item {

    private Vector items = new Vector();
    private int selected = 0;

    public void paint(Graphics graph) {
        if (focus) {
            graph.setColor(255, 196, 196);
            graph.drawRect(x - 2, y - 2, width + 4, height + 4);
            graph.setColor(244, 245, 134);
            graph.fillRect(x, y, width, height);
        } else {
            graph.setColor(250, 250, 210);
            graph.fillRect(x, y, width, height);
        }

        graph.setColor(213, 213, 205);
        graph.drawLine(x, y, x + width, y);
        graph.setColor(217, 217, 210);
        graph.drawLine(x, y, x, y + height);
        graph.setColor(192, 192, 176);
        graph.drawLine(x, y + height, x + width, y + height);
        graph.setColor(191, 191, 175);
        graph.drawLine(x + width, y, x + width, y + height);

        graph.setColor(180, 180, 180);
        // The square is height-4 pixels wide, inset 2 pixels from the top and from the right edge.
        graph.drawRect(x + width - (height - 2), y + 2, height - 4, height - 4);
        graph.setColor(222, 222, 222);
        graph.fillRect(x + width - (height - 2) + 1, y + 3, height - 5, height - 5);

        if (items.size() > 0) {
            String text = (String) items.elementAt(selected);
            graph.setColor(0, 0, 0);
            Font font = GlobalVariable.FONT[GlobalVariable.FONT_SIZE];
            graph.setFont(font);
            int fwidth = font.stringWidth(text);
            // Masukan 4 = pengurangan dari ukuran awal.
            int strwidth = width - (height - 2) - 4;
            // Shortens the text from the end until it fits, keeping at least one character of
            // non-empty text. Example: if 10 characters are too wide but the first 8 fit, the loop
            // ends with index 7 and 8 characters remain.
            if (fwidth > strwidth) {
                char[] cs = text.toCharArray();
                int index = cs.length - 1;
                while (index > 0 && fwidth > strwidth) {
                    fwidth = font.charsWidth(cs, 0, index);
                    index--;
                }
                text = text.substring(0, index + 1);
            }
            graph.drawString(text, x + 4, y + 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Appends to the existing items; setItems(Vector) replaces the whole list instead.
     */
    public void setItems(String[] items) {
        for (int i = 0; i < items.length; i++) {
            this.items.addElement(items[i]);
        }
    }

    public void addItem(String item) {
        this.items.addElement(item);
    }

    public void keyPress(int keycode) {
        // -5: select key
        if (keycode == -5) {
            // Registers this box with the single chooser before showing it, so the chooser knows
            // where to write the choice and which screen to return to.
            GlobalVariable.getInstance().getComboChooser().setComboBox(this);
            Display d = Display.getDisplay(GlobalVariable.getInstance().getMidlet());
            d.setCurrent(GlobalVariable.getInstance().getComboChooser());
        }
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public Vector getItems() {
        return items;
    }

    public void setItems(Vector items) {
        this.items = items;
    }
}
