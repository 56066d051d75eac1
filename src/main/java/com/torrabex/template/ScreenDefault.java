/*
 * Paints the base screen, then the small logo at its top left over it, then a two-pixel black line
 * spanning the width just below the logo.
 */
package com.torrabex.template;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen default memiliki bar logo di atasnya
 */
public class ScreenDefault extends Screen{
	public ScreenDefault(){}

	protected void paint(Graphics graph) {
		super.paint(graph);
		Image image = GlobalVariable.getInstance().getLogoKecil();
		graph.drawImage(image, 2, 2, Graphics.TOP | Graphics.LEFT);
		graph.setColor(0,0,0);
		graph.setStrokeStyle(Graphics.SOLID);
		graph.drawLine(0, image.getHeight()+4, this.getWidth(), image.getHeight()+4);
		graph.drawLine(0, image.getHeight()+5, this.getWidth(), image.getHeight()+5);
	}
}
