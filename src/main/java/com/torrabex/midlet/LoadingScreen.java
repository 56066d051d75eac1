/*
 * Screen that shows one status line in bold black, centred horizontally with its top at
 * mid-height. setText replaces the line and repaints.
 */
package com.torrabex.midlet;

import com.torrabex.template.GlobalVariable;
import com.torrabex.template.ScreenDefault;

import javax.microedition.lcdui.Graphics;

public class LoadingScreen extends ScreenDefault
{

    /**
     * Placeholder shown until setText is first called.
     */
    private String text = "aaa";

    public void setText(String text)
    {
        this.text = text;
        repaint();
    }

    public String getText()
    {
        return text;
    }

    protected void paint(Graphics graph)
    {
        super.paint(graph);
        graph.setFont(GlobalVariable.FONT_BOLD[GlobalVariable.FONT_SIZE]);
        graph.setColor(0, 0, 0);
        graph.drawString(text, getWidth() / 2, getHeight() / 2, Graphics.HCENTER
                | Graphics.TOP);
    }

}
