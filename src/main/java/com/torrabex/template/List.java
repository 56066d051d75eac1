/*
 * Shows a vertically scrolling list of ListItem rows inside a screen, skipping rows whose item is
 * not visible. Key code -5 locks the list and deactivates the parent screen. While the list is
 * locked, codes -2 and -1 move the focused index with wraparound, and a further -5 is forwarded to
 * the focused item. Codes -4 and -3 unlock it. Each move calls refreshList, which shifts the first
 * shown row so the focused index stays within the maxitem rows that fit the height.
 */
package com.torrabex.template;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class List extends Item{
	private Vector listItems = new Vector();
	private int index = 0;
	private int width = GlobalVariable.SCREEN_WIDTH;
	private int height = GlobalVariable.SCREEN_HEIGHT;
	/**
	 * Row height is the font height plus 4 pixels of padding; resetMaxItem divides the list height
	 * by this.
	 */
	private final int itemHeight = GlobalVariable.FONT[GlobalVariable.FONT_SIZE].getHeight()+4;
	
	/** index dari item yang paling atas ditampilkan */
	private int first = 0;
	
	/**
	 * Number of whole rows that fit, e.g. height 200 with itemHeight 18 gives 11; it changes only
	 * through resetMaxItem.
	 */
	private int maxitem = 0;
	
	/** apakah user sedang berada di dalam list atau tidak */
	private boolean lock = false;
	
	private int x = 5;
	private int y = 5;
	
	public List(){
		resetMaxItem();
	}
	
	public void paint(Graphics graph) {
		if(focus == true){
			graph.setColor(255,196,196);
			graph.drawRect(x-2, y-2, width+4, height+4);
		}
		
		if(lock == true){
			graph.setColor(255,0,0);
			graph.setStrokeStyle(Graphics.SOLID);
			graph.drawRect(x-2, y-2, width+4, height+4);
		}
		
		// Counts drawn rows separately from the item index so hidden items leave no gap, and stops
		// after maxitem rows.
		int counter = 0;
		int i = first;
		while((i < listItems.size()) && (counter < maxitem)){
			ListItem item = (ListItem)listItems.elementAt(i);
			if(item.isVisible() == true){
				item.paint(graph, x, y+(counter*itemHeight), width, itemHeight);
				counter++;
			}
			i++;
		}
		
		if(hasVisibleItem()) nextIndex(index);
	}

	public void keyPress(int keycode) {
		switch(keycode){
		case -5:
			// Deactivating the parent makes Screen.keyPressed, which checks active after calling
			// this, skip its own focus move, so later keys only steer this list.
			if(lock == false){
				lock = !lock;
				getParent().setActive(!lock);
				break;
			}else{
				// While locked, the same key goes to the focused item instead.
				chatWith(keycode);
				break;
			}
		// These codes unlock and reactivate the parent; because Screen checks active after this
		// call, the same key also moves the screen's focus.
		case -4:
			lock = false;
			getParent().setActive(true);
			break;
		case -3:
			lock = false;
			getParent().setActive(true);
			break;
		case -2:
			if(lock == true) nextItem();
			break;
		case -1:
			if(lock == true) previousItem();
			break;
			
		}
	}
	
	public void chatWith(int keycode){
		if(!hasVisibleItem()) return;
		((ListItem)listItems.elementAt(index)).keyPress(keycode);
	}

	public void nextItem(){
		if(!hasVisibleItem()) return;
		((ListItem)listItems.elementAt(index)).setFocus(false);
		index = nextIndex(index);
		((ListItem)listItems.elementAt(index)).setFocus(true);
		refreshList();
	}
	
	/**
	 * Mencari index setelah index nIndex yang visible.
	 * @param nIndex
	 * @return
	 */
	
	private int nextIndex(int nIndex){
		// Wraps past the end to 0, e.g. size 4 and nIndex 3 gives 0, then recurses past hidden
		// items.
		int tmp = nIndex+1;
		tmp = (tmp>=listItems.size() ? 0 : tmp);
		if(((ListItem)listItems.elementAt(tmp)).isVisible() == false) return nextIndex(tmp);
		return tmp;
	}

	/**
	 * Mencari index sebelum index nIndex yang visible
	 * @param nIndex
	 * @return
	 */
	private int previousIndex(int nIndex){
		int tmp = nIndex - 1;
		tmp = (tmp<0 ? listItems.size()-1 : tmp);
		if(((ListItem)listItems.elementAt(tmp)).isVisible() == false) return previousIndex(tmp);
		return tmp;
	}
	
	/**
	 * Apakah ada item yang visible; tanpa itu nextIndex dan previousIndex tidak berhenti.
	 * @return
	 */
	private boolean hasVisibleItem(){
		for(int i=0;i<listItems.size();i++){
			if(((ListItem)listItems.elementAt(i)).isVisible() == true) return true;
		}
		return false;
	}
	
	public void previousItem(){
		if(!hasVisibleItem()) return;
		((ListItem)listItems.elementAt(index)).setFocus(false);
		index = previousIndex(index);
		((ListItem)listItems.elementAt(index)).setFocus(true);
		refreshList();
	}
	
	/**
	 * Menambahkan satu item pada list
	 * @param item item yang ditambahkan pada list
	 */
	public void addItem(ListItem item){
		listItems.addElement(item);
	}

	public void setWidth(int width){
		this.width = width;
	}
	public int getWidth() {
		return width;
	}
	
	public void setHeight(int height){
		this.height = height;
		resetMaxItem();
	}
	public int getHeight() {
		return height;
	}
	
	/**
	 * Returns the index of the last visible item that fits when drawing starts at first, counting
	 * at most maxitem visible items; returns first if none is found.
	 */
	public int getMaxIndex(){
		int i = first;
		int counter = 0;
		int maxIndex = first;
		while(i<listItems.size() && counter<maxitem){
			if(((ListItem)listItems.elementAt(i)).isVisible() == true){
				counter++;
				maxIndex = i;
			}
			i++;
		}
		return maxIndex;
	}
	
	/**
	 * Menghitung ulang maxitem yang ditampilkan
	 */
	public void resetMaxItem(){
		maxitem = height/itemHeight;
	}
	
	public void setLock(boolean lock){
		this.lock = lock;
	}
	public boolean isLock(){
		return lock;
	}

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

	public Vector getListItems() {
		return listItems;
	}
	public void setListItems(Vector listItems) {
		this.listItems = listItems;
	}
	
	public void refreshList(){
		// Leaves first unchanged while index lies inside the shown window. Above it, first jumps
		// to index. Below it, first steps back maxitem-1 visible items from index, e.g. maxitem 5,
		// all visible, index 5 past last shown 4 gives first 1, so rows 1 to 5 show.
		if(index >= first && index < getMaxIndex()){
		}else{
			if(index < first){
				first = index;
			}else if(index > getMaxIndex()){
				first = index;
				for(int i=0;i<maxitem-1;i++){
					first = previousIndex(first);
				}
			}
		}
		System.out.println("first : "+first+", index : "+index);
	}
	
	public String toString()
	{
		String string = "========================Buddy List====================================\n";
		for(int i = 0; i < listItems.size(); i++)
		{
			ListItem item = (ListItem)listItems.elementAt(i);
			// Each item becomes one line of type, text, status and text status separated by
			// colons.
			string += item.getType()+" : "+item.getText()+" : "+item.getStatus()
			+" : "+item.getTextStatus()+"\n";
		}
		string += "============================================================";
		return string;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
}
