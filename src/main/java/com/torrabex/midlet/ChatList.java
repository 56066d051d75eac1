/*
 * Screen that draws the open chats as rows, each with an icon and the user id, and highlights the
 * row at index. Arrow keys move index with wraparound, and fire opens the chat screen at that tab.
 * ChatMaintenance.showChatList supplies the chats vector from the TabScreen before showing it.
 */
package com.torrabex.midlet;

import com.torrabex.template.Chat;
import com.torrabex.template.GlobalVariable;
import com.torrabex.template.ScreenDefault;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ChatList extends ScreenDefault
{

    private Vector chats;
    /**
     * Selected row; it is not reset when setChats supplies a new vector.
     */
    private int index = 0;

    /**
     * @return the chats
     */
    public Vector getChats()
    {
        return chats;
    }

    /**
     * @param chats
     *            the chats to set
     */
    public void setChats(Vector chats)
    {
        this.chats = chats;
    }

    protected void paint(Graphics graph)
    {
        super.paint(graph);
        if (chats != null)
        {
            Font font = GlobalVariable.FONT[GlobalVariable.FONT_SIZE];
            for (int i = 0; i < chats.size(); i++)
            {
                Chat chat = (Chat) chats.elementAt(i);
                // Row i has its top at 30 + i*(fontHeight+4); with font height 12 the rows start
                // at 30, 46 and 62, and the highlight begins 2 pixels above.
                if (index == i)
                {
                    graph.setColor(255, 239, 148);
                    graph.fillRect(8, 30 + (i * (font.getHeight() + 4)) - 2,
                            getWidth() - 10, font.getHeight() + 4);
                }
                // The icon is centred vertically on the middle of its row.
                graph.drawImage(GlobalVariable.getInstance().getImage(
                        "/chats.gif"), 5,  30
                        + (i * (font.getHeight() + 4) + (font.getHeight() / 2)), Graphics.VCENTER | Graphics.LEFT );
                graph.setColor(0, 0, 0);
                graph.drawString(chat.getUserId(), 25, 30
                        + (i * (font.getHeight() + 4)), Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * keyPressed reads chats.size(), so setChats must have been called before key events arrive.
     */
    protected void keyPressed(int keyCode)
    {
        // raw key codes: -5 fire, -4 right, -3 left, -2 down, -1 up
        switch (keyCode)
        {
            case -5:
                ChatMaintenance.getInstance().chatScreen.setIndex(index);
                ChatMaintenance.getInstance().screenChat();
                break;
            case -4:
                index++;
                // Moving past the last row wraps to 0; right and down behave the same, as do left
                // and up.
                index = (index >= chats.size()) ? 0 : index;
                break;
            case -3:
                index--;
                // Moving before row 0 wraps to the last row.
                index = (index < 0) ? chats.size() - 1 : index;
                break;
            case -2:
                index++;
                index = (index >= chats.size()) ? 0 : index;
                break;
            case -1:
                index--;
                index = (index < 0) ? chats.size() - 1 : index;
                break;
        }
        // Repaints after every key, including keys not handled above.
        repaint();
    }

}
