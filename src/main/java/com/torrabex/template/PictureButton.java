/*
 * Draws a button sized to its image plus a 2-pixel margin on each side, painting the image inset
 * by that margin.
 */
package com.torrabex.template;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PictureButton extends Button{
	private Image image;

	public PictureButton(Image image){
		super("");
		this.image = image;
		setWidth(image.getWidth() + 4);
		setHeight(image.getHeight() + 4);
	}

	public void paint(Graphics graph){
		super.paint(graph);
		graph.drawImage(image, getX()+2, getY()+2, Graphics.TOP | Graphics.LEFT);
	}
}
