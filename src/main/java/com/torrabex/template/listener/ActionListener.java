/*
 * Callback with no arguments that Item.doAction runs when a widget is activated.
 */
package com.torrabex.template.listener;

public interface ActionListener {
	public void action();
}
