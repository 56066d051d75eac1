/*
 * Provides a single-line input item drawn on a Canvas screen; editing is handed to the shared
 * native text box, which writes the result back through setText when confirmed. Text is shown
 * plain or masked with asterisks, and only its tail is drawn when it is too wide.
 */
package com.torrabex.template;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextField extends Item {

	public static final int TEXT = javax.microedition.lcdui.TextField.ANY;
	public static final int PASSWORD = javax.microedition.lcdui.TextField.PASSWORD;
	public static final int CAPITAL = 2;
	/**
	 * Height is fixed at 20 pixels; only width can be set.
	 */
	private final int height = 20;
	private int width=100;
	private int textLimit = 20;
	private String text="";
	private int x=2;
	private int y=2;
	private int type = TEXT;
	
	public TextField(String text) {
		super();
		this.text = text; 
	}
	public void paint(Graphics graph) {
		if(focus){
			graph.setColor(255,196,196);
			graph.drawRect(x-2, y-2, width+4,height+4);
			graph.setColor(244,245,134);
			graph.fillRect(x, y, width,height);
		}else{
			graph.setColor(250,250,210);
			graph.fillRect(x, y, width,height);
		}
		graph.setColor(213,213,205);
		graph.drawLine(x,y,x+width,y);
		graph.setColor(217,217,210);
		graph.drawLine(x,y,x,y+height);
		graph.setColor(192,192,176);
		graph.drawLine(x,y+height,x+width,y+height);
		graph.setColor(191,191,175);
		graph.drawLine(x+width, y, x+width,y+height);
		
		graph.setColor(0,0,0);
		Font font = GlobalVariable.FONT[GlobalVariable.FONT_SIZE];
		graph.setFont(font);
		
		// Any type other than TEXT is masked, one asterisk per character.
		String tmp = type == TEXT?text:GlobalVariable.getSpaceString("*", text.length());
		
		int lebar = font.stringWidth(tmp);
		
		// drop leading characters until the text fits into the field
		if(lebar> ((width)-4)){
			char[] chars = tmp.toCharArray();
			int i=0;
			// Keeps the rightmost characters visible: with width 100 the text must fit 96 pixels,
			// so leading characters are dropped one at a time until the rest fits, stopping once
			// every character is dropped.
			while(lebar>((width)-4) && i<chars.length){
				i++;
				lebar=font.charsWidth(chars, i, chars.length-i);
			}
			tmp = tmp.substring(i);
		}
		graph.drawString(tmp+(focus?"|":""), x+4, y+2, Graphics.TOP | Graphics.LEFT);
	}
	public void keyPress(int keycode) {
		super.keyPress(keycode);
		switch(keycode)
		{
			case -8:
				// Backspace removes the last character: "abc" becomes "ab", and on empty text end
				// clamps to 0 so the text stays empty.
				int end= text.length()-1;
				end=end<0?0:end;
				text = text.substring(0,end);
				
				break;
			case -5:
				GlobalVariable.getInstance().getTextBoxField().setTitle(getToolTip());
				GlobalVariable.getInstance().getTextBoxField().setParent(parent);
				GlobalVariable.getInstance().getTextBoxField().setString(text);
				GlobalVariable.getInstance().getTextBoxField().setConstraints(type);
				GlobalVariable.getInstance().getTextBoxField().setTextField(this);
				// setCurrent only schedules the switch, so the read below gets back the string
				// just set; the edited text arrives later through the text box's OK command.
				Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(GlobalVariable.getInstance().getTextBoxField());
				text = GlobalVariable.getInstance().getTextBoxField().getString();
				
				break;
		}
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getTextLimit() {
		return textLimit;
	}
	public void setTextLimit(int textLimit) {
		this.textLimit = textLimit;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return text;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getX() {
		return x;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getY() {
		return y;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
}
