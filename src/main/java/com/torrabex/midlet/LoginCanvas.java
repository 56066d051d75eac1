/*
 * Shows the login form: two right-aligned labels, an id field, a password field, a Login button
 * and a picture button for settings, laid out in rows beneath the logo that paint draws at the
 * top. The Login button reads both fields when pressed and passes them to ChatMaintenance.doLogin.
 * The settings button asks ChatMaintenance to open the setting screen with this screen as its
 * parent. Closing this screen ends the whole MIDlet, and the number keys 1, 2, 5 and 7 fire the
 * four focusable items directly.
 */
package com.torrabex.midlet;

import com.torrabex.template.Button;
import com.torrabex.template.GlobalVariable;
import com.torrabex.template.Item;
import com.torrabex.template.Label;
import com.torrabex.template.PictureButton;
import com.torrabex.template.Screen;
import com.torrabex.template.TextField;
import com.torrabex.template.listener.ActionListener;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoginCanvas extends Screen {
	
	private TextField idText;
	private TextField passwordText;
	private Label yahooId;
	private Label password;
	private PictureButton setting;
	private Button button;
	
	public LoginCanvas() {
		// The logo height is the vertical offset for every row: the id row sits at height+10, the
		// password row at height+35 and the button at height+60, so the form starts below the logo
		// drawn in paint.
		Image image = GlobalVariable.getInstance().getLogo();
		Font font=GlobalVariable.FONT[GlobalVariable.FONT_SIZE];
		
		// The label column is as wide as the wider caption plus 10 and starts at x=10. Fields
		// start at width+30, leaving a 10-pixel gap, and are screen width minus width minus 40
		// wide, leaving a 10-pixel right margin. For example, with width 60 on a 176-pixel screen,
		// labels span 10..80 and fields start at 90, are 76 wide and end at 166.
		int width=Math.max(font.stringWidth("yahooId"),font.stringWidth("password"));
		
		this.yahooId = new Label("yahooId");
		this.yahooId.setX(10);
		this.yahooId.setY(image.getHeight()+10);		
		this.yahooId.setWidth(width+10);
		this.yahooId.setType(Graphics.RIGHT | Graphics.TOP);
		
		this.password = new Label("password");
		this.password.setX(10);
		this.password.setY(image.getHeight()+35);
		this.password.setWidth(width+10);
		this.password.setType(Graphics.RIGHT | Graphics.TOP);
		
		this.idText = new TextField("");
		this.idText.setX(width+30);
		this.idText.setY(image.getHeight()+10);
		this.idText.setWidth(this.getWidth()-width-40);
		// Only the id field starts focused, which matches the first entry of the focus queue set
		// at the end of the constructor.
		this.idText.setFocus(true);
		this.idText.setToolTip("1. input yahoo id");
	
		this.passwordText = new TextField("");
		this.passwordText.setX(width+30);
		this.passwordText.setY(image.getHeight()+35);
		this.passwordText.setWidth(this.getWidth()-width-40);
		this.passwordText.setFocus(false);
		this.passwordText.setType(TextField.PASSWORD);
		this.passwordText.setToolTip("2. input password");
		
		this.button = new Button("Login");
		this.button.setX(width+30);
		this.button.setY(image.getHeight()+60);
		this.button.setWidth(50);
		this.button.setHeight(30);
		this.button.setFocus(false);
		this.button.setToolTip("5. do login");		
		this.button.setListener(new ActionListener() {
			
			// The texts are read when the button fires, not when the listener is built, so
			// whatever is typed at that moment is sent.
			public void action() {
				ChatMaintenance.getInstance().doLogin(idText.getText(),passwordText.getText());
			}
		});
		
		this.setting = new PictureButton(GlobalVariable.getInstance().getImage("/setting.gif"));
		this.setting.setToolTip("7. setting");
		// closeButton comes from Screen and is already placed when this runs, because the
		// superclass constructor finishes first; the settings button sits 3 pixels to its left, on
		// the same top edge.
		this.setting.setX(this.closeButton.getX()-this.setting.getWidth()-3);
		this.setting.setY(this.closeButton.getY());
		this.setting.setListener(new ActionListener() {
			
			public void action() {
				showSetting();
			}
		});
		
		this.addItem(this.yahooId);	
		this.addItem(this.button);
		this.addItem(this.idText);
		this.addItem(this.password);
		this.addItem(this.passwordText);
		this.addItem(this.setting);	
		
		// Only these four items are listed, so the labels never take focus.
		this.setFocusQueue(new Item[]{this.idText,this.passwordText,this.button,this.setting
				});
	}
	
	protected void paint(Graphics graph) {
		// The inherited painting runs first, and the logo is then drawn over it, centred
		// horizontally and 5 pixels from the top.
		super.paint(graph);
		
		Image image = GlobalVariable.getInstance().getLogo();
		
		graph.drawImage(image, this.getWidth()/2,5,Graphics.TOP|Graphics.HCENTER);		
	}
	
	public void close() {
		// Closing the login screen ends the application rather than returning to an earlier
		// screen.
		GlobalVariable.getInstance().getMidlet().notifyDestroyed();
	}
	
		
	public void showSetting() {
		ChatMaintenance.getInstance().screenSetting(this);
	}
	
	protected void keyPressed(int keyCode) {
		// The normal key handling runs first, and the shortcut then sends -5 to the item, the same
		// code SmileyDialog treats as fire; the tooltip numbers 1, 2, 5 and 7 match these keys.
		super.keyPressed(keyCode);
		
		// number keys 1, 2, 5 and 7 act as shortcuts that fire the matching item
		switch (keyCode) {
		case KEY_NUM1:
			this.idText.keyPress(-5);
			break;
		case KEY_NUM2:
			this.passwordText.keyPress(-5);
			break;
		case KEY_NUM5:
			this.button.keyPress(-5);
			break;
		case KEY_NUM7:
			this.setting.keyPress(-5);
			break;
		}
	}


}
