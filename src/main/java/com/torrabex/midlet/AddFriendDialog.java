/*
 * Dialog with no behaviour of its own; it only passes its parent screen to ScreenDialog.
 */
package com.torrabex.midlet;

import com.torrabex.template.Screen;
import com.torrabex.template.ScreenDialog;

public class AddFriendDialog extends ScreenDialog
{

    public AddFriendDialog(Screen parent)
    {
        super(parent);
    }

}
