/*
 * Screen that shows an exception's message in bold red, wrapped to the screen width, with a Back
 * button near the bottom right. setException must be called first to split the message into lines.
 * ChatMaintenance sets the parent before showing it, and Back calls close.
 */
package com.torrabex.midlet;

import com.torrabex.template.Button;
import com.torrabex.template.GlobalFunction;
import com.torrabex.template.GlobalVariable;
import com.torrabex.template.Item;
import com.torrabex.template.ScreenDefault;
import com.torrabex.template.listener.ActionListener;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ErrorScreen extends ScreenDefault
{

    private Vector messages = new Vector();
    private Button back = new Button("Back");

    public ErrorScreen()
    {
        // Back is right-aligned with a 10-pixel margin and sits above a strip one font line plus 7
        // pixels tall, with a 10-pixel gap.
        back.setX(this.getWidth() - back.getWidth() - 10);
        back.setY(this.getHeight()
                - GlobalVariable.FONT[GlobalVariable.FONT_SIZE].getHeight()
                - 7 - back.getHeight() - 10);
        back.setListener(new ActionListener()
        {

            public void action()
            {
                doAction();
            }

        });

        addItem(back);

        setFocusQueue(new Item[]
            {
                back
            });
    }

    /**
     * Protected, so a subclass can change what Back does.
     */
    protected void doAction()
    {
        close();
    }

    protected void paint(Graphics graph)
    {
        super.paint(graph);

        graph.setFont(GlobalVariable.FONT_BOLD[GlobalVariable.FONT_SIZE]);
        graph.setColor(255, 0, 0);
        Font font = GlobalVariable.FONT[GlobalVariable.FONT_SIZE];
        for (int i = 0; i < messages.size(); i++)
        {
            String msg = (String) messages.elementAt(i);
            // The +4 sits inside the parentheses, so lines are spaced by font height alone with a
            // constant 4-pixel offset: with font height 12, lines start at 44, 56 and 68. The
            // spacing uses the regular font height, although the text is drawn in bold.
            graph.drawString(msg, 20, 40 + (i * font.getHeight() + 4), Graphics.LEFT | Graphics.TOP);
        }
    }

    public void setException(Exception e)
    {
        // The wrap width is the screen width minus 20, matching the 20-pixel left margin used in
        // paint.
        messages = GlobalFunction.splitMessage(e.getMessage(), getWidth() - 20, "");
    }

}
