/*
 * Shows a smiley picker: one image holding every smiley, with a cursor cell that moves by row and
 * column and wraps at the grid edges. The fire key passes the string for the selected cell to
 * ChatMaintenance.addSmiley and leaves the dialog open. paintDialog draws the image and then a
 * blue frame over the current cell.
 */
package com.torrabex.midlet;

import com.torrabex.template.GlobalVariable;
import com.torrabex.template.Screen;
import com.torrabex.template.ScreenDialog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SmileyDialog extends ScreenDialog{

	private Image image;
	private int row=0;
	private int column=0;
	private int rowCount=0;
	private int columnCount=0;
	
	public SmileyDialog(Screen parent) {
		super(parent);
		
		this.image = GlobalVariable.getInstance().getImage("/smileyall.gif");
		
		// The box is 10 pixels larger than the image in each direction, giving 5 pixels of padding
		// on every side, and is centred on the screen.
		this.setWidthScr(this.image.getWidth()+10);
		this.setHeightScr(this.image.getHeight()+10);
		
		// The grid size comes from GlobalVariable, while the cursor is drawn as 15-pixel cells
		// over the image.
		this.rowCount = GlobalVariable.rowSmiley;
		this.columnCount = GlobalVariable.columnSmiley;
		
		this.setX((this.getWidth()-this.getWidthScr())/2);
		this.setY((this.getHeight()-this.getHeightScr())/2);
	}

	/**
	 * @param row the row to set
	 */
	public void setRow(int row) {
		// The setters store the value without checking it against rowCount or columnCount.
		this.row = row;
	}

	/**
	 * @return the row
	 */
	public int getRow() {
		return row;
	}

	/**
	 * @param column the column to set
	 */
	public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * @return the column
	 */
	public int getColumn() {
		return column;
	}

	protected void keyPressed(int keyCode) {
		
				
		// -5 fire, -2 down, -1 up, -4 right, -3 left; selection wraps around
		switch (keyCode) {
		case -5:			
			ChatMaintenance.getInstance().addSmiley(this.getSelectedString());
			break;
		case -2:
			this.row++;
			// With rowCount 4, moving down from row 3 gives 4, which wraps to 0; moving up from
			// row 0 gives -1, which wraps to 3. Columns wrap the same way.
			this.row=(this.row>=rowCount)?0:this.row;
			break;
		case -1:
			this.row--;
			this.row=(this.row<0)?rowCount-1:this.row;
			break;
		case -4:
			column++;
			column=(column>=columnCount)?0:column;
			break;
		case -3:
			column--;
			column=(column<0)?columnCount-1:column;
			break;
		}
		
		// The dialog repaints after every key, including keys that change nothing.
		this.repaint();
	}	
	
	public String getSelectedString(){
		// The column is passed before the row.
		return GlobalVariable.getInstance().getSmileyString(this.column,this.row);		
	}
	
	public void paintDialog(Graphics graph){
				
		graph.drawImage(this.image,this.getX()+5,this.getY()+5,Graphics.LEFT|Graphics.TOP);
		
		graph.setColor(0,0,255);
		// The frame uses the same 5-pixel offset as the image; for column 2 and row 1 it is drawn
		// at getX()+35, getY()+20, 15 pixels square.
		graph.drawRect(this.column*15+5+this.getX(),this.row*15+5+this.getY(),15,15);
		
	}

}
