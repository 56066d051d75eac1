/*
 * Shows a native full-screen text editor for the text of one linked TextField, then returns to the
 * parent screen.
 */
package com.torrabex.template;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class TextBox extends javax.microedition.lcdui.TextBox implements CommandListener {
	private Displayable parent;
	private com.torrabex.template.TextField textField;
	private Command cancel;
	private Command command;
	public TextBox(String title, String text, int maxSize, int constraints)
	{
		super(title,text,maxSize,constraints);
		command = new Command("OK",Command.OK,1);
		cancel = new Command("Cancel",Command.BACK,1);
		addCommand(command);
		addCommand(cancel);
		setCommandListener(this);
	}
	
	public Displayable getParent() {
		return parent;
	}

	public void setParent(Displayable parent) {
		this.parent = parent;
	}

	public void commandAction(Command cmd, Displayable dis) {
		// Both OK and Cancel return to the parent, which must be a Canvas because of the cast;
		// only OK copies the edited string into the linked field, which must be set first.
		Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(parent);
		((Canvas)parent).setFullScreenMode(true);
		if(cmd==command)
			textField.setText(super.getString());
	}
	
	public void setTextField(com.torrabex.template.TextField textField) {
		this.textField = textField;
	}
	
	public com.torrabex.template.TextField getTextField() {
		return textField;
	}
}
