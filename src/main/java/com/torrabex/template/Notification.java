/*
 * Shows up to jumlahTampil message boxes stacked above the bottom of the parent screen, each
 * removed after its timer thread, which only sleeps for delay milliseconds, has finished. The run
 * loop polls every 100 ms: it drops shown items whose timer has ended, starts timers for items
 * that have moved into view, and repaints the parent. Removal happens only once start() has
 * launched that loop.
 */
package com.torrabex.template;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Notification extends Item implements Runnable{
	private int jumlahTampil = 3;
	private Vector items = new Vector();
	private Thread thread = new Thread(this);
	private long delay = 1500;
	
	public Notification(){
		
	}
	
	public synchronized void paint(Graphics graph) {
		int jmlh = Math.min(jumlahTampil, items.size());
		
		int x = parent.getWidth() - 128;
		int width = 128;
		int height = (GlobalVariable.FONT[GlobalVariable.FONT_SIZE].getHeight() + 4);
		// The bottom box ends 25 pixels above the screen bottom; e.g. 3 boxes of height 18 start
		// 79 pixels above it.
		int y = parent.getHeight() - 25 - (jmlh*height);
		
		for(int i=0;i<jmlh;i++){
			NotificationItem item = (NotificationItem)items.elementAt(i);
			graph.setColor(0,0,0);
			graph.drawRect(x, y, width, height);
			
			graph.setColor(255,243,187);
			graph.fillRect(x+1, y+1, width-2, height-2);
			
			graph.setColor(0,0,0);
			graph.setFont(GlobalVariable.FONT[GlobalVariable.FONT_SIZE]);
			graph.drawString(item.getUser(),x+2,y+2, Graphics.TOP | Graphics.LEFT);
			graph.drawString(":",x+50,y+2, Graphics.TOP | Graphics.LEFT);
			graph.drawString(item.getMessage(),x+55,y+2, Graphics.TOP | Graphics.LEFT);
			
			//draw next y-pos
			y += height;
		}
	}

	public void keyPress(int keycode) {
	}
	
	public void addItem(String user, String message){
		NotificationItem item = new NotificationItem();
		item.setUser(user);
		item.setMessage(message);
		
		items.addElement(item);
		
		// Only items shown right away get a timer here; later ones wait until run gives them one.
		if(items.size() <= jumlahTampil){
			item.setThread(new Thread(new Delayer()));
			item.getThread().start();
		}
	}

	/**
	 * Timer body whose only job is to end after delay; a finished thread marks its item expired.
	 */
	private class Delayer implements Runnable{
		public void run() {
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void run(){
		while(true){
			if(items.size() > 0){
				int jmlh = Math.min(jumlahTampil, items.size());
				for(int i=0;i<jmlh;i++){
					if(i<items.size()){
						NotificationItem item = (NotificationItem)items.elementAt(i);
						// A started timer that is no longer alive means the item has expired.
						if(item.getThread() != null && !item.getThread().isAlive()){
							// paint reads items under the same lock
							synchronized(this){ items.removeElement(item); }
						}
					}
				}
				
				jmlh = Math.min(jumlahTampil, items.size());
				for(int i=0;i<jmlh;i++){
					if(i<items.size()){
						NotificationItem item = (NotificationItem)items.elementAt(i);
						// Items moved into the shown range by removals get their timer now.
						if(item.getThread() == null){
							item.setThread(new Thread(new Delayer()));
							item.getThread().start();
						}
					}
				}
				if(parent != null) parent.repaint();
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setJumlahTampil(int jumlahTampil) {
		this.jumlahTampil = jumlahTampil;
	}
	public int getJumlahTampil() {
		return jumlahTampil;
	}

	public void setThread(Thread thread) {
		this.thread = thread;
	}
	public Thread getThread() {
		return thread;
	}

	public void start() {
		if(!thread.isAlive()){
			thread.start();
		}
	}
}
