/*
 * Runs a tabbed chat screen that holds a Vector of Chat conversations and shows the one at index,
 * with one shared message field, a send button and buzz, smiley and back picture buttons. Incoming
 * messages reach setMessage, which uses setChat to find or create the conversation by user id.
 * Outgoing actions run in action(), chosen by whichever control has focus. Each conversation keeps
 * its own unsent draft, which is copied into the field whenever the shown tab changes.
 */
package com.torrabex.template;

import com.torrabex.midlet.ChatMaintenance;
import com.torrabex.network.YahooUser;
import com.torrabex.template.helper.ChatDTO;
import com.torrabex.template.listener.ActionListener;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TabScreen extends ScreenDefault implements ActionListener{
	private Vector chats;
	private Button send;
	private TextField textField;
	private PictureButton smiley;
	private PictureButton buzz;
	private PictureButton back;
	private int index;
	public TabScreen()
	{
		super();
		chats = new Vector();
		index=0;
		textField = new TextField("");
		textField.setX(5);
		// Leaves one font line plus 11 pixels below the field; the send button uses the same
		// formula so both sit on one row.
		textField.setY(getHeight()-GlobalVariable.FONT[GlobalVariable.FONT_SIZE].getHeight()-7-textField.getHeight()-4);
		// Leaves 60 pixels for the 5-pixel gap and the 40-pixel send button: on a 240-wide screen
		// the field spans 5 to 185 and send starts at 190.
		textField.setWidth(getWidth()-60);
		textField.setToolTip("5. message");
		
		send = new Button("Send");
		send.setX(textField.getX()+textField.getWidth()+5);
		send.setY(getHeight()-GlobalVariable.FONT[GlobalVariable.FONT_SIZE].getHeight()-7-textField.getHeight()-4);
		send.setHeight(textField.getHeight());
		send.setWidth(40);
		send.setListener(this);
		send.setToolTip("#. send");
		
		buzz = new PictureButton(GlobalVariable.getInstance().getImage("/buzz.gif"));
		buzz.setX(5);
		// The three picture buttons form a row 3 pixels above the field, each 3 pixels right of
		// the previous one.
		buzz.setY(textField.getY()-buzz.getHeight()-3);
		buzz.setListener(this);
		buzz.setToolTip("1. buzz");
		
		smiley = new PictureButton(GlobalVariable.getInstance().getImage("/smiley.gif"));
		smiley.setX(buzz.getX()+buzz.getWidth()+3);
		smiley.setY(textField.getY()-buzz.getHeight()-3);
		smiley.setListener(this);
		smiley.setToolTip("3. smiley");
		
		back = new PictureButton(GlobalVariable.getInstance().getImage("/back.gif"));
		back.setX(smiley.getX()+smiley.getWidth()+3);
		back.setY(textField.getY()-buzz.getHeight()-3);
		back.setListener(this);
		back.setToolTip("*. back");
		
		closeButton.setListener(this);
		
		addItem(textField);
		addItem(buzz);
		addItem(smiley);
		addItem(back);
		addItem(send);
		addItem(GlobalVariable.notification);
	}
	public void addChat(Chat chat)
	{
		
		chat.setParent(this);
		chat.setX(5);
		chat.setY(GlobalVariable.getInstance().getLogoKecil().getHeight() +6+ 23);
		// Height runs from logo height plus 29 down to 5 pixels above the button row: with screen
		// 320, logo 30 and buzz at 260 it is 260 - 5 - 59 = 196.
		chat.setHeight((getHeight()-(GlobalVariable.getInstance().getLogoKecil().getHeight() + 6 + 23))-((getHeight()-buzz.getY()+5)));
		chat.setWidth(getWidth()-10);
		chat.setFocus(false);
		
		chats.addElement(chat);
		index = chats.size()-1;
		
		setFocusQueue(new Item[]{
				chat,
				buzz,
				smiley,
				back,
				textField,
				send
		});
		
		setFocus(textField);
		textField.setFocus(true);
		// Position 4 in the focus queue above is the text field.
		setIndexFocus(4);
		repaint();
	}
	protected void paint(Graphics graph) {
		super.paint(graph);
		if(chats.size()>0){
			Chat chat = (Chat)chats.elementAt(index);
			chat.paint(graph);
			
			Font font = GlobalVariable.FONT_BOLD[GlobalVariable.FONT_SIZE];
			graph.setFont(font);
			graph.setColor(0,18,153);
			graph.drawString(chat.getUserId(), getWidth()/2, 5, Graphics.HCENTER | Graphics.TOP);
			graph.setColor(195,209,187);
			// The two lines and the filled strip mark a 20-pixel band below the logo that holds
			// the custom status.
			graph.drawLine(0,GlobalVariable.getInstance().getLogoKecil().getHeight() +6,getWidth(),GlobalVariable.getInstance().getLogoKecil().getHeight() +6);
			graph.drawLine(0,GlobalVariable.getInstance().getLogoKecil().getHeight() +6+ 20,getWidth(),GlobalVariable.getInstance().getLogoKecil().getHeight() +6+ 20);
			graph.setColor(219,255,199);
			graph.fillRect(0,GlobalVariable.getInstance().getLogoKecil().getHeight() +6 , getWidth(), 20);
			
			graph.setColor(0,0,0);
			if(chat.getCustomStatus()!=null)
				graph.drawString(chat.getCustomStatus(), 10, GlobalVariable.getInstance().getLogoKecil().getHeight() +6+ 4, Graphics.LEFT | Graphics.TOP);
			
			graph.setColor(255,159,159);
			// Arrows beside the centred user id show whether tabs exist to the left or right of
			// the current one.
			if(index!=0){
				graph.drawString("<", (getWidth()/2)-font.stringWidth(chat.getUserId())-4, 5, Graphics.TOP | Graphics.LEFT);
			}
			if(index<chats.size()-1){
				graph.drawString(">", (getWidth()/2)+font.stringWidth(chat.getUserId())+4, 5, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	protected void kanan(){
		index++;
		// Clamps at the last tab, so with 3 chats and index 2 it stays 2; the focus queue is
		// rebuilt to start with the shown chat, whose draft replaces the field text.
		index = index>=chats.size()?chats.size()-1:index;
		setFocusQueue(new Item[]{
				(Item)chats.elementAt(index),
				buzz,
				smiley,
				back,
				textField,
				send
		});
		setFocus(textField);
		textField.setText(((Chat)chats.elementAt(index)).getMessage());
	}
	protected void kiri(){
		index--;
		// Clamps at the first tab, otherwise mirroring the step to the next tab.
		index = index<0?0:index;
		setFocusQueue(new Item[]{
				(Item)chats.elementAt(index),
				buzz,
				smiley,
				back,
				textField,
				send
		});
		setFocus(textField);
		textField.setText(((Chat)chats.elementAt(index)).getMessage());
	}
	public int setChat(String userid, Object user)
	{
		GlobalVariable.notification.setParent(this);
		boolean cari=false;
		int idx=0;
		for(idx=0; idx<chats.size() && !cari; idx++){
			Chat chat=(Chat)chats.elementAt(idx);
			if(chat.getUserId().equals(userid)){cari=true;}
		}
		if(cari){
			// the loop increments once more after the match
			idx--;
		}else{
			Chat chat = new Chat();
			chat.setUserId(userid);
			chat.setUser((YahooUser)user);
			addChat(chat);
			// Greets a newly opened peer; a send failure is only printed and the chat stays open.
			try {
				ChatMaintenance.session.sendMessage(userid, ChatMaintenance.getInstance().getUserId()+" using Torrabex. visit "+"http://chat-app.example");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			idx=chats.size()-1;
		}
		textField.setText(((Chat)chats.elementAt(index)).getMessage());
		// Returns the position of the conversation, which need not be the shown tab.
		return idx;
	}
	public void setMessage(String userid, String message,Object user)
	{
		int i=setChat(userid,user);
		
		ChatDTO dto = new ChatDTO();
		dto.setUserID(userid);
		dto.setMessage(message);
		// Messages from the peer are stored with value 1; action() stores the user's own with 0.
		dto.setJenisMessage(1);
		((Chat)chats.elementAt(i)).addMessage(dto);
	}
	protected void keyPressed(int keyCode) {
		super.keyPressed(keyCode);
		// Saves the field text as the shown chat's draft, so switching tabs keeps it.
		if(keyCode==-5)
		{
			if(textField.isFocus()){
				Chat chat = (Chat)chats.elementAt(index);
				chat.setMessage(textField.getText());
			}
		}
		// Keys 4 and 6 switch tabs, 2 and 8 scroll the shown chat, and the rest forward -5 to the
		// matching control as if it were selected.
		switch(keyCode)
		{
			case Canvas.KEY_NUM2:
				((Chat)chats.elementAt(index)).previous();
			break;
			case Canvas.KEY_NUM4:
				kiri();
			break;
			case Canvas.KEY_NUM5:
				textField.keyPress(-5);
			break;
			case Canvas.KEY_NUM6:
				kanan();
			break;
			case Canvas.KEY_NUM8:
				((Chat)chats.elementAt(index)).next();
			break;
			case Canvas.KEY_POUND:
				send.keyPress(-5);
			break;
			case Canvas.KEY_STAR:
				back.keyPress(-5);
			break;
			case Canvas.KEY_NUM1:
				buzz.keyPress(-5);
			break;
			case Canvas.KEY_NUM3:
				smiley.keyPress(-5);
			break;
		}
		repaint();
	}
	public void action() {
		if(send.isFocus()){
			try {
				// If sending throws, nothing is logged and the draft and field keep their text.
				ChatMaintenance.session.sendMessage(((Chat)chats.elementAt(index)).getUserId(),textField.getText());
				
				ChatDTO dto = new ChatDTO();
				dto.setUserID(ChatMaintenance.getInstance().getUserId());
				dto.setMessage(textField.getText());
				dto.setJenisMessage(0);
				((Chat)chats.elementAt(index)).addMessage(dto);
				
				((Chat)chats.elementAt(index)).setMessage("");
				textField.setText("");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(buzz.isFocus()){
			try {
				ChatMaintenance.session.sendBuzz(((Chat)chats.elementAt(index)).getUserId());
				
				ChatDTO dto = new ChatDTO();
				dto.setUserID(ChatMaintenance.getInstance().getUserId());
				dto.setMessage("buzz");
				dto.setJenisMessage(0);
				((Chat)chats.elementAt(index)).addMessage(dto);
				
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(back.isFocus()){
			// Hands the shared notification back to the buddy list before switching to it.
			GlobalVariable.notification.setParent(ChatMaintenance.getInstance().getBuddyList());
			ChatMaintenance.getInstance().screenBuddyList();
		}else if(closeButton.isFocus()){
			chats.removeElementAt(index);
			if(chats.size()<=0)
				ChatMaintenance.getInstance().screenBuddyList();
			else{
				// Closing the last of 3 tabs at index 2 leaves 2 chats and index 1; otherwise the
				// next tab slides into the same index.
				index = index>(chats.size()-1)?(chats.size()-1):index;
				setFocusQueue(new Item[]{(Item)chats.elementAt(index), buzz, smiley, back, textField, send});
				textField.setText(((Chat)chats.elementAt(index)).getMessage());
				repaint();
			}
		}
		else if(smiley.isFocus()){
			ChatMaintenance.getInstance().screenSmiley();
		}
	}
	public Vector getChats() {
		return chats;
	}
	public void setChats(Vector chats) {
		// index is not adjusted here, so a caller must keep it within the new vector's size.
		this.chats = chats;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void addSmiley(String message) {
		// Appends the smiley text to both the stored draft and the visible field so they stay
		// equal.
		String temp = ((Chat)chats.elementAt(index)).getMessage();
		((Chat)chats.elementAt(index)).setMessage(temp+message);
		textField.setText(textField.getText()+message);
		repaint();
	}
}
