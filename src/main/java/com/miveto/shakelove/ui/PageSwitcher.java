/*
 * Declares one method that is given a page index to switch to.
 */
package com.miveto.shakelove.ui;

public interface PageSwitcher {
	public void switchTo(int index);
}
