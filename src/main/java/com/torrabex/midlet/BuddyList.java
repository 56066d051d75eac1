/*
 * Main contact screen: a scrolling List of group and user entries above a row of four picture
 * buttons (chats, setting, show-offline toggle, logout), plus the shared notification item. The
 * constructor lays out the buttons left to right starting from the chats button, sizes the list to
 * fill the gap between the small logo and the button row, and fixes the focus order.
 * ChatMaintenance fills the list after login and calls visibleBuddy whenever status data changes.
 * keyPressed lets number keys trigger the button actions by sending each button the fire key code.
 */
package com.torrabex.midlet;

import com.torrabex.network.Session;
import com.torrabex.template.GlobalVariable;
import com.torrabex.template.Item;
import com.torrabex.template.List;
import com.torrabex.template.ListItem;
import com.torrabex.template.PictureButton;
import com.torrabex.template.ScreenDefault;
import com.torrabex.template.listener.ActionListener;

import java.io.IOException;
import java.util.Vector;

public class BuddyList extends ScreenDefault implements ActionListener
{
    private List list = new List();
    private PictureButton setting;
    private PictureButton chats;
    private PictureButton logout;
    private PictureButton offline;

    public BuddyList()
    {
        list.setX(5);
        // The list's top sits 8 pixels below the small logo; the height calculation further down
        // relies on the same offset.
        list.setY(GlobalVariable.getInstance().getLogoKecil().getHeight() + 8);
        list.setWidth(getWidth() - 10);
        list.setToolTip("fire to focus");

        // add picture button chats here
        this.chats = new PictureButton(GlobalVariable.getInstance().getImage(
                "/chats.gif"));
        this.chats.setToolTip("1. chats list");
        this.chats.setX(5);
        // The button row is lifted above a strip one font line plus 7 pixels tall, with a further
        // 4-pixel gap above it.
        this.chats
                .setY(getHeight()
                        - GlobalVariable.FONT[GlobalVariable.FONT_SIZE].getHeight()
                        - 7 - this.chats.getHeight() - 4);
        this.chats.setListener(new ActionListener()
        {
            public void action()
            {
                ChatMaintenance.getInstance().showChatList();
            }
        });

        // add picture button setting here
        this.setting = new PictureButton(GlobalVariable.getInstance().getImage(
                "/setting.gif"));
        this.setting.setToolTip("3. setting");
        // Each later button is placed 3 pixels right of the one before and copies its y, so the
        // buttons must be built in this order.
        this.setting.setX(this.chats.getX() + this.chats.getWidth() + 3);
        this.setting.setY(this.chats.getY());
        this.setting.setListener(new ActionListener()
        {
            public void action()
            {
                showSetting();
            }
        });

        // add picture button visible buddy here
        this.offline = new PictureButton(GlobalVariable.getInstance().getImage(
                "/offline.gif"));
        this.offline.setToolTip("0. show offline");
        this.offline.setX(this.setting.getX() + this.setting.getWidth() + 3);
        this.offline.setY(this.setting.getY());
        this.offline.setListener(new ActionListener()
        {
            public void action()
            {
                // Flips the global flag that visibleBuddy reads, so each press alternates between
                // showing and hiding offline users.
                GlobalVariable.onOffVisible = !GlobalVariable.onOffVisible;
                visibleBuddy();
            }
        });

        // add picture button logout here
        this.logout = new PictureButton(GlobalVariable.getInstance().getImage(
                "/logout.gif"));
        this.logout.setToolTip("7. logout");
        this.logout.setX(this.offline.getX() + this.offline.getWidth() + 3);
        this.logout.setY(this.offline.getY());
        this.logout.setListener(new ActionListener()
        {
            public void action()
            {
                try
                {
                    // Logout comes first so the login screen is shown only after the session has
                    // closed; if either exception is thrown it is only printed and this screen
                    // stays up.
                    ChatMaintenance.session.logout();
                    ChatMaintenance.getInstance().screenLogin();
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The list bottom always ends 5 pixels above the button row: with screen height 320, logo
        // height 20 and chats at y 280, height = 320 - 28 - 45 = 247, and 28 + 247 = 275.
        list.setHeight(getHeight()
                - (GlobalVariable.getInstance().getLogoKecil().getHeight() + 8)
                - (getHeight() - this.chats.getY() + 5));

        addItem(list);
        addItem(this.chats);
        addItem(this.setting);
        addItem(this.offline);
        addItem(this.logout);
        // The notification item is a single static object, and each new BuddyList adds it and
        // calls start on it again.
        addItem(GlobalVariable.notification);

        GlobalVariable.notification.start();

        // Focus steps through these items in this order; the notification item is not in the
        // queue.
        setFocusQueue(new Item[]
            {
                list, chats, setting, offline, logout
            });
    }

    /**
     * Passing this screen as the parent gives the setting screen a way back to the buddy list.
     */
    public void showSetting()
    {
        ChatMaintenance.getInstance().screenSetting(this);
    }

    /**
     * @return the list
     */
    public List getList()
    {
        return list;
    }

    /**
     * @param list
     *            the list to set
     */
    public void setList(List list)
    {
        this.list = list;
    }

    /**
     * Required by ActionListener; the screen itself does nothing when actioned.
     */
    public void action()
    {
    }

    /**
     * Changes only USER items and leaves group rows alone. Users with status 12 or Session.OFFLINE
     * follow onOffVisible, and every other user is forced visible, so a buddy who comes back
     * online reappears even while offline users are hidden.
     */
    public void visibleBuddy()
    {
        Vector vec = list.getListItems();
        boolean v = GlobalVariable.onOffVisible;
        for (int i = 0; i < vec.size(); i++)
        {
            ListItem item = (ListItem) vec.elementAt(i);
            // only user entries, not groups
            if (item.getType() == ListItem.USER)
            {
                if (item.getStatus() == 12
                        || item.getStatus() == Session.OFFLINE)
                {
                    item.setVisible(v);
                }
                else
                {
                    item.setVisible(true);
                }
            }
        }
        repaint();
    }

    protected void keyPressed(int keyCode)
    {
        // The base screen handles the key first, so the shortcuts below run after any normal focus
        // handling.
        super.keyPressed(keyCode);
        // number keys act as shortcuts; -5 is the fire key code
        switch (keyCode)
        {
            case KEY_NUM0:
                // Sending -5 to a button makes it behave as if fire were pressed on it, so its
                // listener runs.
                this.offline.keyPress(-5);
                break;
            case KEY_NUM1:
                this.chats.keyPress(-5);
                break;
            case KEY_NUM2:
                // Keys 2 and 8 move the list selection up and down whichever item has focus.
                this.list.previousItem();
                break;
            case KEY_NUM3:
                this.setting.keyPress(-5);
                break;
            case KEY_NUM4:
                // Keys 4 and 6 both open the chat screen.
                ChatMaintenance.getInstance().screenChat();
                break;
            case KEY_NUM5:
                // Key 5 passes the fire code straight to the list's chatWith, bypassing focus.
                this.list.chatWith(-5);
                break;
            case KEY_NUM6:
                ChatMaintenance.getInstance().screenChat();
                break;
            case KEY_NUM7:
                this.logout.keyPress(-5);
                break;
            case KEY_NUM8:
                this.list.nextItem();
                break;
            default:
                break;
        }
    }
}
