/*
 * Represents one buddy-list row, either a GROUP header or a USER entry, drawn into the rectangle
 * List passes in. For a USER whose attached object is a YahooUser, painting refreshes status and
 * status text from that user and draws a coloured status dot. When focused, it also appends the
 * status text to the name. A USER item's action() switches to the chat screen and passes its text
 * and object along.
 */
package com.torrabex.template;

import com.torrabex.midlet.ChatMaintenance;
import com.torrabex.network.Session;
import com.torrabex.network.YahooUser;
import com.torrabex.template.listener.ActionListener;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ListItem extends Item implements ActionListener{

	private ListItem parentItem;
	private String text = "";
	public final static int GROUP = 0;
	public final static int USER = 1;
	
	private int type = USER;
	
	private boolean visible = true;
	
	/**
	 * Cached status; painting and getStatus overwrite it from an attached YahooUser.
	 */
	private long status = 0;
	
	private Object object;
	private String textStatus = "available";
	
	public ListItem(String text, int type){
		this.text = text;
		this.type = type;
		// Registers this item as its own listener, so its action() below is the one attached.
		setListener(this);
	}
	
	/**
	 * Melakukan proses pemaintan dengan 4 parameter. Proses pemaintan dengan hanya satu
	 * parameter tidak ada implementasinya
	 */
	public void paint(Graphics graph) {}
	public void paint(Graphics graph, int x, int y, int width, int height) {
		// The focus highlight sits one pixel inside the row; the branches below paint their own
		// background only when unfocused, so the highlight survives.
		if(focus){
			graph.setColor(255, 239, 148);
			graph.fillRect(x+1, y+1, width-2, height-2);
		}
		
		if(type == GROUP){
			Font font = GlobalVariable.FONT_BOLD[GlobalVariable.FONT_SIZE];
			graph.setFont(font);
			if(!focus){
				graph.setColor(176, 176, 176);	
				graph.fillRoundRect(x, y, width, height, 3, 3);
			}
			graph.setColor(0,0,0);
			graph.drawString(text, x+4, y+2, Graphics.TOP | Graphics.LEFT);
		}else if(type == USER){
			if(!focus){
				graph.setColor(255,255,255);
				graph.fillRect(x, y, width, height);
			}
			Font font = GlobalVariable.FONT[GlobalVariable.FONT_SIZE];
			graph.setFont(font);
			// USER rows whose object is not a YahooUser get only the background and no text.
			if(object instanceof YahooUser){
				YahooUser user = (YahooUser)object;
				status = user.getStatus();
				textStatus = user.getCustomStatusMessage();
				// A null or empty custom message falls back to GlobalFunction.getStringStatus for
				// the numeric status.
				if((user.getCustomStatusMessage() == null) || (user.getCustomStatusMessage().length() <= 0)){
					textStatus = GlobalFunction.getStringStatus(user.getStatus());
				}
				
				// Picks the dot colour by status value; unmatched values share the pale green used
				// for 999. The dot diameter is height-6, e.g. 12 pixels for an 18-pixel row.
				if(status == 0 || status == 99){
					graph.setColor(67,185,3);
					graph.fillArc(x+2, y+2, height-6, height-6, 0, 360);
				}else if(status == 999){
					graph.setColor(202,249,177);
					graph.fillArc(x+2, y+2, height-6, height-6, 0, 360);
				}else if(status == 2){
					graph.setColor(255,0,0);
					graph.fillArc(x+2, y+2, height-6, height-6, 0, 360);	
				}else if(status == Session.OFFLINE){
					graph.setColor(223,223,223);
					graph.fillArc(x+2, y+2, height-6, height-6, 0, 360);
				}else{
					graph.setColor(202,249,177);
					graph.fillArc(x+2, y+2, height-6, height-6, 0, 360);
				}
				graph.setColor(0,0,0);
				if(focus){
					// Text starts just past the dot at x+height-2, e.g. x+16 for an 18-pixel row.
					graph.drawString(text+":"+textStatus, x+(height-4)+2, y+2, Graphics.TOP | Graphics.LEFT);
				}else{
					graph.drawString(text, x+(height-4)+2, y+2, Graphics.TOP | Graphics.LEFT);	
				}
			}			
		}else{
			Font font = GlobalVariable.FONT[GlobalVariable.FONT_SIZE];
			graph.setFont(font);
			graph.setColor(0,0,0);
			graph.drawString(text, x+4, y+2, Graphics.TOP | Graphics.LEFT);
		}
	}

	public ListItem getParentItem() {
		return parentItem;
	}
	public void setParentItem(ListItem parentItem) {
		this.parentItem = parentItem;
	}

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public Object getObject() {
		return object;
	}
	public void setObject(Object object) {
		this.object = object;
	}

	public void keyPress(int keycode) {
		switch(keycode){
		// Only key code -5 has an effect.
		case -5:
			doAction();
			break;
		}
		
	}
	
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	public boolean isVisible(){
		return visible;
	}

	public long getStatus() {
		// Refreshed from an attached YahooUser on every call, so a setStatus value is kept only
		// while no YahooUser is attached.
		if(object instanceof YahooUser){
			YahooUser user = (YahooUser)object;
			status = user.getStatus();
		}
		return status;
	}
	public void setStatus(long status) {
		this.status = status;
	}

	public void action() {
		if(type == USER){
			//berpindah ke screen chat user tersebut
			ChatMaintenance.getInstance().screenChat();
			// Switches to the chat screen first, then hands it this item's text and object.
			ChatMaintenance.getInstance().chatScreen.setChat(text, object);
		}
		
	}

	public void setTextStatus(String textStatus){
		this.textStatus = textStatus;
	}
	public String getTextStatus(){
		return textStatus;
	}
	
	
}
