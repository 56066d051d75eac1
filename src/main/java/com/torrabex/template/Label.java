/*
 * Single-line text drawn in black in the shared font; its anchor decides which edge of the item's
 * box the text is drawn against.
 */
package com.torrabex.template;

import javax.microedition.lcdui.Graphics;

public class Label extends Item {
	private String text = "";
	/** anchor dari Graphics, misalnya RIGHT|TOP */
	private int type = Graphics.LEFT | Graphics.TOP;

	public Label(String text) {
		this.text = text;
	}

	public void paint(Graphics graph) {
		graph.setColor(0, 0, 0);
		graph.setFont(GlobalVariable.FONT[GlobalVariable.FONT_SIZE]);
		int ax = x;
		// With x 10 and width 100, RIGHT draws at 110 and HCENTER at 60, while LEFT stays at 10.
		if ((type & Graphics.RIGHT) != 0) {
			ax = x + width;
		} else if ((type & Graphics.HCENTER) != 0) {
			ax = x + width / 2;
		}
		// The text sits 2 pixels below the item's top.
		graph.drawString(text, ax, y + 2, type);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}
}
