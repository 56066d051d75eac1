/*
 * Shows a full-screen white canvas with the logo centred. show makes it the current display and
 * starts a thread that waits 1.5 seconds before asking ChatMaintenance to show the login screen.
 * If the wait is interrupted, the stack trace is printed and the login screen is not shown.
 */
package com.torrabex.midlet;

import com.torrabex.template.GlobalVariable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SplashScreen extends Canvas implements Runnable{

	public SplashScreen(){
		this.setFullScreenMode(true);
	}
	
	public void show(MIDlet midlet){
		Display.getDisplay(midlet).setCurrent(this);
		
		// The wait runs on its own thread, so show returns at once and the splash can paint.
		Thread thread=new Thread(this);
		thread.start();
	}

	protected void paint(Graphics graph) {
		graph.setColor(255,255,255);
		graph.fillRect(0, 0, this.getWidth(), this.getHeight());
		
		Image image = GlobalVariable.getInstance().getLogo();
		
		graph.drawImage(image, this.getWidth()/2,this.getHeight()/2 , Graphics.VCENTER | Graphics.HCENTER);
	}

	public void run() {
		try {
			Thread.sleep(1500);
			ChatMaintenance.getInstance().screenLogin();
		} catch (InterruptedException e) {			
			e.printStackTrace();
		}		
	}	
	
}
