/*
 * Draws a push button with its label centred. When focused, it draws an outline and a grey fill;
 * otherwise it draws a white fill. In both cases a four-shade border and the bold label follow.
 * Position and size default to 40 by 20 at (2,2), held in its own fields that paint reads.
 */
package com.torrabex.template;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Button extends Item {

    private String text = "";
    private int x = 2;
    private int y = 2;
    private int width = 40;
    private int height = 20;

    public Button(String text) {
        this.text = text;
    }

    public void paint(Graphics graph) {
        // FONT_SIZE picks between the small and medium bold fonts.
        Font font = GlobalVariable.FONT_BOLD[GlobalVariable.FONT_SIZE];
        if (focus) {
            graph.setColor(255, 196, 196);
            // The focus outline sits 2 pixels outside the button on every side.
            graph.drawRect(x - 2, y - 2, width + 4, height + 4);
            graph.setColor(230, 230, 230);
            graph.fillRect(x, y, width, height);
        } else {
            graph.setColor(255, 255, 255);
            graph.fillRect(x, y, width, height);
        }

        graph.setColor(224, 224, 224);
        graph.drawLine(x, y, x + width, y);
        graph.setColor(227, 227, 227);
        graph.drawLine(x, y, x, y + height);
        graph.setColor(209, 209, 209);
        graph.drawLine(x, y + height, x + width, y + height);
        graph.setColor(215, 215, 215);
        graph.drawLine(x + width, y, x + width, y + height);

        graph.setColor(0, 0, 0);
        // The label is drawn from its top edge, so half the font height is taken off the vertical
        // centre. Example: height 20 and font height 12 give y1 = y + 4.
        int fontHeight = font.getHeight() / 2;
        int y1 = y + (height / 2 - fontHeight);
        int x1 = x + width / 2;
        graph.drawString(text, x1, y1, Graphics.TOP | Graphics.HCENTER);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
