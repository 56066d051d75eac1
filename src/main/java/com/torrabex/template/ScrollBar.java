/*
 * Implements Item with empty paint and keyPress, so it draws nothing.
 */
package com.torrabex.template;

import javax.microedition.lcdui.Graphics;

public class ScrollBar extends Item{

	public void paint(Graphics graph) {
		
	}

	public void keyPress(int keycode) {
		
	}
	
}
