/*
 * Shows a centred Yes/No dialog over a parent screen. setQuestion puts the text into a label that
 * fills the dialog box. Both buttons share this class as their listener, so action tells them
 * apart by which one has focus. It stores "Yes" or "No" with setObject and then closes the dialog.
 */
package com.torrabex.midlet;

import com.torrabex.template.Button;
import com.torrabex.template.Item;
import com.torrabex.template.Label;
import com.torrabex.template.Screen;
import com.torrabex.template.ScreenDialog;
import com.torrabex.template.listener.ActionListener;

import javax.microedition.lcdui.Graphics;

public class QuestionDialog extends ScreenDialog implements ActionListener{

	private String question="";
	private Label label;
	private Button okButton;
	private Button cancelButton;
	
	public QuestionDialog(Screen parent) {
		super(parent);
		
		// The box is 20 pixels narrower than the screen and 100 tall, centred; on a 176x208 screen
		// it is 156 wide at x=10, y=54.
		this.setWidthScr(this.getWidth()-20);
		this.setHeightScr(100);

		this.setX((this.getWidth()-this.getWidthScr())/2);
		this.setY((this.getHeight()-this.getHeightScr())/2);
		
		// The label is created with the empty initial question and covers the whole box; its text
		// is replaced later through setQuestion.
		this.label = new Label(this.question);
		this.label.setX(0);
		this.label.setY(0);
		this.label.setWidth(this.getWidthScr());
		this.label.setHeight(this.getHeightScr());
		this.label.setType(Graphics.HCENTER | Graphics.TOP);

		this.addItem(this.label);
		
		this.okButton = new Button("Yes");
		// Yes is placed two button widths plus 20 from the right edge and No directly after it, so
		// the pair ends 20 pixels from the right; both sit 10 pixels above the bottom.
		this.okButton.setX(this.getWidthScr()-(this.okButton.getWidth()*2)-20);
		this.okButton.setY(this.getHeightScr()-this.okButton.getHeight()-10);
		this.okButton.setListener(this);
		
		this.addItem(this.okButton);
		
		this.cancelButton = new Button("No");
		this.cancelButton.setX(this.okButton.getX()+this.okButton.getWidth());
		this.cancelButton.setY(this.getHeightScr()-this.cancelButton.getHeight()-10);
		this.cancelButton.setListener(this);
		
		this.addItem(this.cancelButton);
		
		this.okButton.setFocus(true);
		this.setFocusQueue(new Item[]{this.okButton,this.cancelButton});
	}
	
	/**
	 * @return the question
	 */
	public String getQuestion() {
		return question;
	}

	/**
	 * @param question the question to set
	 */
	public void setQuestion(String question) {
		// Updating the label as well as the field keeps the displayed text equal to what
		// getQuestion returns.
		this.label.setText(question);
		this.question = question;
	}

	/* (non-Javadoc)
	 * @see com.torrabex.template.listener.ActionListener#action()
	 */
	public void action() {
		// If neither button has focus, nothing is stored and the dialog stays open.
		if(this.okButton.isFocus()){
			this.setObject("Yes");
			this.close();
		}else if(this.cancelButton.isFocus()){
			this.setObject("No");
			this.close();
		}
	}

}
