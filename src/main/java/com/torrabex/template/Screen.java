package com.torrabex.template;

import com.torrabex.template.listener.ActionListener;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Screen extends Canvas{
	/** kumpulan dari komponen dalam suatu screen */
	protected Vector items = new Vector();
	
	/** queue dari komponen yang bisa terselect */
	private Item[] focusQueue;
	
	/** index pada focusQueue yang terpilih */
	private int indexFocus = 0;
	
	/** apakah screen dalam kondisi aktif */
	private boolean active = true;
	
	/** tooltip untuk LSK */
	private String toolTip = "";
	
	/** screen parent yang dipanggil */
	protected Screen parent = null;
	
	/** titik awal x untuk screen */
	private int x = 0;
	
	/** titik awal y untuk screen */
	private int y = 0;
	
	/** lebar screen */
	private int widthScr = 100;
	
	/** tinggi screen */
	private int heightScr = 50;
	
	/** warna default dari background */
	private int[] rgb = new int[]{255,255,255};
	
	/** flag untuk menampilkan toolTip atau tidak */
	private boolean showToolTip = true;
	
	/** button untuk close screen */
	protected PictureButton closeButton;
	
	/** flag untuk menampilkan button close atau tidak */
	private boolean showClose = true;
	
	public Screen(){
		closeButton = new PictureButton(GlobalVariable.getInstance().getImage("/close.gif"));
		closeButton.setX(this.getWidth() - closeButton.getWidth() - 4);
		closeButton.setY(2);
		closeButton.setListener(new ActionListener() {public void action() {close();}});
		closeButton.setToolTip("9. close");
		addItem(closeButton);
		
		setFullScreenMode(true);
		
		widthScr = getWidth();
		heightScr = getHeight();
	}
	
	/**
	 * menggambarkan screen dan komponen yang ada didalamnya
	 */
	protected void paint(Graphics graph) {
		closeButton.setX(getWidthScr() - closeButton.getWidth() - 4);
		closeButton.setY(getY()+2);
		graph.setColor(rgb[0],rgb[1],rgb[2]);
		graph.fillRect(x, y, widthScr, heightScr);
		for(int i=0;i<items.size();i++){
			Item item = (Item)items.elementAt(i);
			if(!item.equals(closeButton) || showClose){
				item.paint(graph);
			}
		}
		if(showToolTip){
			Font font = GlobalVariable.FONT[GlobalVariable.FONT_SIZE];
			graph.setFont(font);
			int fheight = font.getHeight();
			graph.setColor(0,0,0);
			graph.drawLine(0, getHeight()-fheight-7, getWidth(), getHeight()-fheight-7);
			graph.drawLine(0, getHeight()-fheight-6, getWidth(), getHeight()-fheight-6);
			graph.drawLine(0, getHeight()-fheight-5, getWidth(), getHeight()-fheight-5);
			graph.drawString(toolTip, 5, getHeight() - fheight-3, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	/** 
	 * Menambahkan 1 komponen pada screen. Komponen selain Item.java tidak akan
	 * terbaca oleh system walaupun komponent tersebut ditambahkan pada screen.
	 * Semua button yang ingin ditambahkan pada screen harus bertipe Item.java
	 * @param item item yang ditambahkan
	 */
	public void addItem(Item item){
		items.addElement(item);
		item.setParent(this);
		item.setX(item.getX()+x);
		item.setY(item.getY()+y);
	}
	
	/**
	 * Menangani proses key pressed.
	 * Key pressed meliputi 0-9, *, #, kiri, kanan, atas, bawah, joy, dsb.
	 */
	protected void keyPressed(int keyCode){
		if(focusQueue == null) return;
		
		focusQueue[indexFocus].keyPress(keyCode);
		if(active){
			focusQueue[indexFocus].setFocus(false);
			switch(keyCode){
			case -1:
				atas();
				break;
			case -2:
				bawah();
				break;
			case -4:
				kanan();
				break;
			case -3:
				kiri();
				break;
			case KEY_NUM9:
				close();
				break;
			}
			focusQueue[indexFocus].setFocus(true);
		}
		
		//set the tooltip LSK
		toolTip = focusQueue[indexFocus].getToolTip();
		
		repaint();
	}
	
	/**
	 * cursor ke kanan
	 */
	protected void kanan(){
		nextFocus();
	}
	
	/**
	 * cursor ke kiri
	 */
	protected void kiri(){
		previousFocus();
	}
	
	/**
	 * cursor ke atas
	 */
	protected void atas(){
		previousFocus();
	}
	
	/**
	 * cursor ke bawah
	 */
	protected void bawah(){
		nextFocus();
	}
	
	/**
	 * Mem-fokuskan komponen yang berada pada antrian berikutnya.
	 * Referensi dari antrian berasal dari focus queue.
	 */
	public void nextFocus(){
		indexFocus++;
		indexFocus = (indexFocus>=focusQueue.length) ? 0 : indexFocus;
	}
	
	/**
	 * Mem-fokuskan komponen yang berada pada antrian sebelumnya.
	 * Referensi dari antrian berasal dari focus queue.
	 */
	public void previousFocus(){
		indexFocus--;
		indexFocus = (indexFocus<0) ? focusQueue.length - 1 : indexFocus;
	}
	
	/**
	 * Mengeset item yang terfokuskan pada queue
	 * Button yang tidak masuk pada queue tidak akan bisa terfokuskan
	 * @param focusQueue item yang masuk antrian focus
	 */
	public void setFocusQueue(Item[] focusQueue){
		if(focusQueue == null){
			return;
		}
		focusQueue[0].setFocus(true);
		toolTip = focusQueue[0].getToolTip();
		
		if(showClose){
			this.focusQueue = new Item[focusQueue.length + 1];
			for(int i=0;i<focusQueue.length;i++){
				this.focusQueue[i] = focusQueue[i];
			}
			this.focusQueue[focusQueue.length] = closeButton;
		}else{
			this.focusQueue = focusQueue;
		}
	}
	public Item[] getFocusQueue(){
		return focusQueue;
	}
	
	/**
	 * Mengetahui apakah screen ini aktif atau tidak aktif
	 * @param active true jika screen aktif, false jika screen tidak aktif
	 */
	public void setActive(boolean active){
		this.active = active;
	}
	public boolean isActive(){
		return active;
	}
	
	/**
	 * Mengeset tool tip untuk LSK
	 * @param toolTip tool tip
	 */
	public void setToolTip(String toolTip){
		this.toolTip = toolTip;
	}
	public String getToolTip(){
		return toolTip;
	}
	
	/**
	 * Index dari item yang sedang terfokus pada focus queue
	 * @return index focus
	 */
	public int getIndexFocus(){
		return indexFocus;
	}
	public void setIndexFocus(int indexFocus){
		this.indexFocus = indexFocus;
	}
	
	/**
	 * keypressed selama masih ditekan
	 */
	protected void keyRepeated(int keyCode){
		keyPressed(keyCode);
	}
	
	/**
	 * Mengeset parent dari screen. Set parent digunakan untuk back to top screen. Jadi
	 * kita tidak sulit jika ingin kembali pada parent. Prosedur yang melakukan proses
	 * pemanggilan screen haruslah melakukan set parent untuk mengetahui parent dari
	 * suatu screen
	 * @param parent
	 */
	public void setParent(Screen parent){
		System.out.println("set parent : "+parent);
		this.parent = parent;
	}
	public Screen getParent(){
		return parent;
	}

	public void close(){
		System.out.println("close parent : "+parent);
		if(parent != null)
			Display.getDisplay(GlobalVariable.getInstance().getMidlet()).setCurrent(parent);
	}
	
	/**
	 * Mengirim object dari screen child ke screen parent
	 * @param object
	 */
	public void setObject(Object object, int status){}
	
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}

	public int getWidthScr() {
		return widthScr;
	}
	public void setWidthScr(int widthScr) {
		this.widthScr = widthScr;
	}

	public int getHeightScr() {
		return heightScr;
	}
	public void setHeightScr(int heightScr) {
		this.heightScr = heightScr;
	}
	
	public void setBackground(int[] rgb){
		this.rgb = rgb;
	}
	public int[] getBackground(){
		return rgb;
	}
	public void setShowClose(boolean showClose) {
		// flag diset dulu agar setFocusQueue menambahkan close button
		this.showClose = showClose;
		if(showClose == false){
			if((focusQueue != null) && (focusQueue[focusQueue.length - 1].equals(closeButton))){
				Item[] queue = new Item[focusQueue.length - 1];
				for(int i=0;i<focusQueue.length - 1;i++){
					queue[i] = focusQueue[i];
				}
				focusQueue = queue;
				indexFocus = (indexFocus>=focusQueue.length) ? 0 : indexFocus;
			}
		}else{
			if((focusQueue != null) && !focusQueue[focusQueue.length - 1].equals(closeButton)){
				setFocusQueue(focusQueue);
			}
		}
	}
	public boolean isShowClose() {
		return showClose;
	}
	
	public void setShowToolTip(boolean showToolTip){
		this.showToolTip = showToolTip;
	}
	public boolean isShowToolTip(){
		return showToolTip;
	}

	public void setFocus(Item item){
		for(int i=0;i<items.size();i++){
			Item item2 = (Item)items.elementAt(i);
			item2.setFocus(false);
		}
		// key berikutnya ke item ini, kecuali selama ada item yang mengunci screen
		for(int i=0;active && focusQueue != null && i<focusQueue.length;i++){
			if(focusQueue[i] == item) indexFocus = i;
		}
		item.setFocus(true);
		toolTip = item.getToolTip();
		repaint();
	}
	
}
