/*
 * Full-screen list used to pick a ComboBox entry. setComboBox copies the box's items into the list
 * and moves to the box's current choice. When an entry is chosen, action returns to the box's
 * parent screen and stores the list index as the box's selection. The one instance is shared
 * through GlobalVariable, so it serves whichever box was last passed to setComboBox.
 */
package com.torrabex.template;

import com.torrabex.template.listener.ActionListener;

import java.util.Vector;

import javax.microedition.lcdui.Display;

public class ComboChooser extends ScreenDefault implements ActionListener {

    private List list = new List();
    private ComboBox comboBox;

    public ComboChooser() {
        list.setX(5);
        list.setY(GlobalVariable.getInstance().getLogoKecil().getHeight() + 8);
        list.setWidth(this.getWidth() - 10);
        list.setToolTip("select");
        // The list height is the screen height, less the list's top offset, less one font height
        // plus 12 pixels left free at the bottom.
        list.setHeight(this.getHeight() - (GlobalVariable.getInstance().getLogoKecil().getHeight() + 8) - ((this.getHeight() - (this.getHeight() - GlobalVariable.FONT[GlobalVariable.FONT_SIZE].getHeight() - 7)) + 5));

        this.addItem(list);
        this.setFocusQueue(new Item[]{
                    list
                });
    }

    public void setItems(Vector items) {
        // Clears the previous box's entries; each new entry has this screen as its listener, so
        // choosing it calls action.
        list.getListItems().removeAllElements();
        for (int i = 0; i < items.size(); i++) {
            String data = (String) items.elementAt(i);
            // a type that is neither GROUP nor USER: the entry paints as plain text
            ListItem item = new ListItem(data, -5);
            item.setVisible(true);
            item.setListener(this);
            list.addItem(item);
        }
    }

    public void setComboBox(ComboBox comboBox) {
        this.comboBox = comboBox;
        this.setItems(comboBox.getItems());
        // the list may still be scrolled from the last box: back to the top, then to the selected entry
        list.setIndex(0);
        list.refreshList();
        list.setIndex(comboBox.getSelected());
        list.refreshList();
        repaint();
    }

    public ComboBox getComboBox() {
        return comboBox;
    }

    public int getIndex() {
        return list.getIndex();
    }

    public void action() {
        Display d = Display.getDisplay(GlobalVariable.getInstance().getMidlet());
        d.setCurrent(comboBox.getParent());
        comboBox.setSelected(list.getIndex());
    }
}
