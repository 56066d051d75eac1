/*
 * Shows one conversation as a scrolling list of lines, each stored in chats with an "S|" or "R|"
 * tag and, for header lines, a following "B|" for bold. addMessage adds a header whenever the
 * message kind changes, wraps the text to the box width with GlobalFunction.splitMessage, and
 * scrolls to the newest lines. paint draws at most maxitem lines, starting at first. Up and down
 * scroll only after the select key locks the box, which also deactivates the parent until left or
 * right unlocks it.
 */
package com.torrabex.template;

import com.torrabex.network.YahooUser;
import com.torrabex.template.helper.ChatDTO;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Chat extends Item {

    private String userId = "";
    private String customStatus = "";
    private Vector chats = new Vector();
    /**
     * Kind of the last message added, -1 before any; a header line is added only when it changes.
     */
    private int status = -1;
    /**
     * Each line takes the font height plus 4 pixels of padding.
     */
    private final int itemHeight = GlobalVariable.FONT[GlobalVariable.FONT_SIZE].getHeight() + 4;
    /**
     * Index of the top visible line; maxitem is how many lines fit.
     */
    private int first = 0;
    private int maxitem = 0;
    private boolean lock = false;
    private boolean read = false;
    private String message = "";
    private YahooUser user;

    public Chat() {
        resetMaxItem();
    }

    public void paint(Graphics graph) {
        if (focus) {
            graph.setColor(255, 196, 196);
            graph.drawRect(x - 2, y - 2, width + 4, height + 4);
        }
        if (lock) {
            graph.setColor(255, 0, 0);
            graph.setStrokeStyle(Graphics.SOLID);
            graph.drawRect(x - 2, y - 2, width + 4, height + 4);
        }

        int mx = 0;
        for (int idx = first; idx < chats.size() && mx < maxitem; mx++, idx++) {
            String item = (String) chats.elementAt(idx);

            // Lines tagged "R" get a grey band, all others a light blue one.
            if (item.indexOf("R") == 0) {
                graph.setColor(183, 183, 183);
            } else {
                graph.setColor(225, 225, 255);
            }
            graph.fillRect(x + 2, y + itemHeight * mx, width - 4, itemHeight);
            graph.setColor(0, 0, 0);
            // Drops the two-character tag; an optional "B|" then selects the bold font.
            item = item.substring(2);
            if (item.indexOf("B|") == 0) {
                graph.setFont(GlobalVariable.FONT_BOLD[GlobalVariable.FONT_SIZE]);
                item = item.substring(2);
            } else {
                graph.setFont(GlobalVariable.FONT[GlobalVariable.FONT_SIZE]);
            }
            graph.drawString(item, x + 5, y + itemHeight * mx + 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void keyPress(int keycode) {
        // Raw device key codes: -1 up, -2 down, -3 left, -4 right, -5 select
        switch (keycode) {
            // Up and down scroll only while locked; while unlocked they do nothing here.
            case -2:
                if (lock) {
                    next();
                }
                break;
            case -1:
                if (lock) {
                    previous();
                }
                break;
            case -5:
                // Select locks the box and deactivates the parent; a second select while locked
                // does nothing.
                if (!lock) {
                    lock = !lock;
                    this.getParent().setActive(!lock);
                }
                break;
            // Left and right each unlock the box and reactivate the parent.
            case -4:
                lock = false;
                this.getParent().setActive(true);
                break;
            case -3:
                lock = false;
                this.getParent().setActive(true);
                break;
        }
    }

    public void next() {
        // Stops once the last line reaches the bottom. Example: with 12 lines and 5 fitting, first
        // stops at 7.
        if (first + 1 <= chats.size() - maxitem) {
            first++;
        }
    }

    public void previous() {
        this.first--;
        first = first < 0 ? 0 : first;
    }

    public void setUserId(String text) {
        this.userId = text;
    }

    public String getUserId() {
        return userId;
    }

    public void setChats(Vector chats) {
        this.chats = chats;
    }

    public Vector getChats() {
        return chats;
    }

    public void addMessage(ChatDTO dto) {
        String prefix = "";
        if (dto.getJenisMessage() == 0) {
            prefix = "S|";
            if (status != dto.getJenisMessage()) {
                chats.addElement(new StringBuffer().append("S|B|").append(dto.getUserID()).append(" :").toString());
                status = dto.getJenisMessage();
            }
        } else {
            prefix = "R|";
            if (status != dto.getJenisMessage()) {
                chats.addElement(new StringBuffer().append("R|B|").append(dto.getUserID()).append(" :").toString());
                status = dto.getJenisMessage();
            }

        }
        // Wraps to the box width less 10 pixels and gives every wrapped line the kind tag.
        Vector mesgs = GlobalFunction.splitMessage(dto.getMessage(), this.getWidth() - 10, prefix);
        for (int i = 0; i < mesgs.size(); i++) {
            chats.addElement(mesgs.elementAt(i));
        }

        // Scrolls so the newest line is at the bottom, or to the top when all lines fit.
        this.first = chats.size() - maxitem;
        first = first < 0 ? 0 : first;
    }

    public void resetMaxItem() {
        // Integer division, so a partly fitting line is not shown. Example: height 100 and
        // itemHeight 16 give 6 lines.
        maxitem = height / itemHeight;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isLock() {
        return lock;
    }

    public void setHeight(int height) {
        super.setHeight(height);
        resetMaxItem();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setCustomStatus(String customStatus) {
        this.customStatus = customStatus;
    }

    public String getCustomStatus() {
        // With a user attached, the text is rebuilt on every call: status 99 uses the user's
        // custom message, and any other value uses the fixed name from getStringStatus.
        if (user != null) {
            if (user.getStatus() == 99) {
                this.setCustomStatus(user.getCustomStatusMessage());
            } else {
                this.setCustomStatus(GlobalFunction.getStringStatus(user.getStatus()));
            }
        }
        return customStatus;
    }

    public void setUser(YahooUser user) {
        this.user = user;
    }

    public YahooUser getUser() {
        return user;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return read;
    }
}
