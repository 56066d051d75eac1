/*
 * Base widget placed on a Screen. It holds position, size, focus, a tooltip, an optional parent
 * and an ActionListener, and it leaves painting to subclasses. On the fire key it asks the parent
 * to focus it and then runs the listener.
 */
package com.torrabex.template;

import com.torrabex.template.listener.ActionListener;

import javax.microedition.lcdui.Graphics;

/**
 * Komponen dasar dari semua widget yang bisa ditambahkan pada screen
 */
public abstract class Item {
	protected int x = 0;
	protected int y = 0;
	protected int width = 0;
	/**
	 * Height starts at 20; x, y and width start at 0 until they are set.
	 */
	protected int height = 20;
	protected boolean focus = false;
	protected Screen parent = null;
	private String toolTip = "";
	private ActionListener listener = null;

	public abstract void paint(Graphics graph);

	/**
	 * Tombol fire memfokuskan item ini pada parent lalu menjalankan listener
	 */
	public void keyPress(int keycode) {
		// Only key code -5, the fire key in the tests, does anything here.
		if (keycode == -5) {
			if (parent != null) {
				// Focus moves before the action, so the listener runs with this item focused; an
				// item with no parent just runs the action.
				parent.setFocus(this);
			}
			doAction();
		}
	}

	public void doAction() {
		// With no listener set, the action does nothing.
		if (listener != null) {
			listener.action();
		}
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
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

	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
	}
	public boolean isFocus() {
		return focus;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}
	public String getToolTip() {
		return toolTip;
	}

	public void setParent(Screen parent) {
		this.parent = parent;
	}
	public Screen getParent() {
		return parent;
	}
}
