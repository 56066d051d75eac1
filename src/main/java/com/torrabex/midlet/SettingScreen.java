/*
 * Edits presence and alert settings that live in static GlobalVariable fields. initial copies
 * those globals into the controls, and okButton writes the controls back. If the parent is a
 * BuddyList, okButton also pushes the new status through ChatMaintenance.setStatus. Cancel closes
 * without writing anything. Each row pairs a right-aligned label in the left half of the screen
 * with its control on the right.
 */
package com.torrabex.midlet;

import com.torrabex.template.Button;
import com.torrabex.template.ComboBox;
import com.torrabex.template.GlobalVariable;
import com.torrabex.template.Item;
import com.torrabex.template.Label;
import com.torrabex.template.ScreenDefault;
import com.torrabex.template.TextField;
import com.torrabex.template.listener.ActionListener;

import javax.microedition.lcdui.Graphics;

public class SettingScreen extends ScreenDefault{

	private ComboBox boxStatus;
	private TextField textStatus;	
	private ComboBox boxInvi;
	private ComboBox boxVibrate;
	private ComboBox boxFlash;
	
	public SettingScreen() {
		// Each label is half the screen minus 10 wide and right-aligned, with its control 5 pixels
		// after it and screen width minus label width minus 10 wide. On a 176-pixel screen, labels
		// are 78 wide and controls start at x=83 with width 88, ending at 171.
		Label label = new Label("status :");
		label.setX(0);
		label.setY(30);
		label.setWidth(this.getWidth()/2-10);
		label.setType(Graphics.RIGHT | Graphics.TOP);
		
		this.boxStatus = new ComboBox();
		// The order of these entries defines the indexes that initial and okButton translate to
		// and from status codes, so reordering them means changing both mappings.
		this.boxStatus.setItems(new String[]{
					"Available",
					"Be Right Back",
					"Not At Home",
					"Not At Desk",
					"Not In Office",
					"On Phone",
					"On Vacation",
					"Out To Lunch",
					"Stepped Out",
					"Busy",
					"Invisible",
					"Custom"
				});		
		this.boxStatus.setX(label.getX()+label.getWidth()+5);
		this.boxStatus.setY(label.getY());
		this.boxStatus.setWidth(this.getWidth()-label.getWidth()-10);
		
		Label label2 = new Label("custom status :");
		label2.setX(0);
		// Rows are stacked by taking the previous label's y plus its height plus 5.
		label2.setY(label.getY()+label.getHeight()+5);
		label2.setWidth(this.getWidth()/2-10);
		label2.setType(Graphics.RIGHT | Graphics.TOP);
		
		this.textStatus = new TextField("");
		this.textStatus.setX(label2.getX()+label2.getWidth()+5);
		this.textStatus.setY(label2.getY());
		this.textStatus.setWidth(this.getWidth()-label2.getWidth()-10);
		
		Label label3 = new Label("show invi :");
		label3.setX(0);
		label3.setY(label2.getY()+label2.getHeight()+5);
		label3.setWidth(this.getWidth()/2-10);
		label3.setType(Graphics.RIGHT | Graphics.TOP);
		
		this.boxInvi = new ComboBox();
		// In every Yes/No box, index 0 stands for true and index 1 for false; initial and okButton
		// both rely on this.
		this.boxInvi.setItems(new String[]{
							"Yes","No"
					});
		this.boxInvi.setX(label3.getX()+label3.getWidth()+5);
		this.boxInvi.setY(label3.getY());
		this.boxInvi.setWidth(this.getWidth()-label3.getWidth()-10);
		
		Label label5 = new Label("vibrate :");
		label5.setX(0);
		label5.setY(label3.getY()+label.getHeight()+5);
		label5.setWidth(this.getWidth()/2-10);
		label5.setType(Graphics.RIGHT | Graphics.TOP);
		
		this.boxVibrate = new ComboBox();
		this.boxVibrate.setItems(new String[]{
							"Yes","No"
					});
		this.boxVibrate.setX(label5.getX()+label5.getWidth()+5);
		this.boxVibrate.setY(label5.getY());
		this.boxVibrate.setWidth(this.getWidth()-label5.getWidth()-10);
		
		
		Label label6 = new Label("flash :");
		label6.setX(0);
		label6.setY(label5.getY()+label.getHeight()+5);
		label6.setWidth(this.getWidth()/2-10);
		label6.setType(Graphics.RIGHT | Graphics.TOP);
		
		this.boxFlash = new ComboBox();
		this.boxFlash.setItems(new String[]{
							"Yes","No"
					});
		this.boxFlash.setX(label6.getX()+label6.getWidth()+5);
		this.boxFlash.setY(label6.getY());
		this.boxFlash.setWidth(this.getWidth()-label6.getWidth()-10);
		
		Button okButton = new Button("Save");
		okButton.setX(10);
		// Save and Cancel share a row 10 pixels below the flash box, with Cancel 10 pixels to the
		// right of Save.
		okButton.setY(this.boxFlash.getY()+this.boxFlash.getHeight()+10);
		okButton.setListener(new ActionListener() {
			
			public void action() {
				okButton();
			}
		});
		
		Button cancelButton = new Button("Cancel");
		cancelButton.setX(okButton.getX()+okButton.getWidth()+10);
		cancelButton.setY(this.boxFlash.getY()+this.boxFlash.getHeight()+10);
		cancelButton.setListener(new ActionListener() {
			
			public void action() {
				close();
			}
		});
		
		this.addItem(label);
		this.addItem(label2);
		this.addItem(label3);
		this.addItem(label5);
		this.addItem(label6);
		this.addItem(this.boxStatus);
		this.addItem(this.textStatus);
		this.addItem(this.boxInvi);
		this.addItem(this.boxVibrate);
		this.addItem(this.boxFlash);
		this.addItem(okButton);
		this.addItem(cancelButton);
		
		// The labels are left out of the focus queue, so only the five controls and the two
		// buttons take focus.
		this.setFocusQueue(new Item[]{this.boxStatus,this.textStatus,this.boxInvi,this.boxVibrate,this.boxFlash,okButton,cancelButton});
	}
	
	/**
	 * Loads the current global values into the controls. Without this call, the controls keep
	 * whatever they held before, and each box starts at its default.
	 */
	public void initial(){
		this.boxFlash.setSelected(GlobalVariable.flashlight?0:1);
		this.boxInvi.setSelected(GlobalVariable.onOffVisible?0:1);
		this.boxVibrate.setSelected(GlobalVariable.vibrate?0:1);
		this.textStatus.setText(GlobalVariable.stringStatus);
		
		// Status codes are not contiguous with the list positions: code 2 maps to index 9
		// ("Busy"), 12 to index 10 ("Invisible") and 99 to index 11 ("Custom"). Any code not
		// listed falls back to index 0.
		long status=GlobalVariable.statusBuddy;
		
		// map the status code to its position in the combo box
		this.boxStatus.setSelected(
				status==0?0:
				(status==1?1:
				 (status==3?2:
				 (status==4?3:
				 (status==5?4:
				 (status==6?5:
				 (status==7?6:
				 (status==8?7:
				 (status==9?8:
				 (status==2?9:
				 (status==12?10:
				 (status==99?11:0)))))))))))
		);
		
		
	}
	
	public void okButton(){
		// This mapping is the inverse of the one in initial, so each listed code survives a round
		// trip; for example, index 9 stores 2. An index outside 0..11 stores 0.
		int select=this.boxStatus.getSelected();
		// map the combo box position back to the status code
		GlobalVariable.statusBuddy=
				select==0?0:
				(select==1?1:
				 (select==2?3:
				 (select==3?4:
				 (select==4?5:
				 (select==5?6:
				 (select==6?7:
				 (select==7?8:
				 (select==8?9:
				 (select==9?2:
				 (select==10?12:
				 (select==11?99:0)))))))))));
		
		// The custom text is saved whichever status is selected.
		GlobalVariable.stringStatus=this.textStatus.getText();
		GlobalVariable.flashlight=this.boxFlash.getSelected()==0;
		GlobalVariable.vibrate=this.boxVibrate.getSelected()==0;
		GlobalVariable.onOffVisible=this.boxInvi.getSelected()==0;
		
		// The status is only sent when this screen was opened from the buddy list; when opened
		// from the login screen, the values are only stored.
		if(this.parent instanceof BuddyList){
			ChatMaintenance.getInstance().setStatus();
		}
		this.close();
	}
}
