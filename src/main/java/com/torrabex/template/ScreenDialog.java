package com.torrabex.template;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class ScreenDialog extends Screen{
	private Object object = null;
	
	public ScreenDialog(Screen parent){
		setParent(parent);
		setBackground(new int[]{255,239,148});
		setShowClose(false);
		setShowToolTip(false);
	}
	
	public void open(){
		Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(this);
		parent.setActive(false);
	}
	
	protected void keyPressed(int keyCode) {
		super.keyPressed(keyCode);
	}
	
	/**
	 * menambahkan object pada screen dialog
	 */
	public void setObject(Object object){
		this.object = object;
	}
	
	/**
	 * jika akan menambahkan fungsi pemaintan pada screen dialog, maka
	 * override fungsi pemaintan screen dialog => fungsi paintDialog()
	 */
	protected void paint(Graphics g){
        parent.paint(g);
    	super.paint(g);
        paintDialog(g);
     }
    
    /**
     * Overridable method untuk penambahan pemaintan
     * @param g
     */
    public void paintDialog(Graphics g){
    	
    }
    
    /**
     * Menutup screen dan memanggil kepada parent
     */
	public void close() {
		super.close();
		parent.setObject(object,0);
		parent.setActive(true);
	}
	public Object getObject() {
		return object;
	}
}
