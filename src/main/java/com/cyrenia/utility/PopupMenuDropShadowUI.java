package com.cyrenia.utility;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.Popup;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/** 
This is the UI delegate for popup menus.  If they appear within a heavyweight
window or an applet panel, they are given a screen capture background with a
drop shadow; otherwise, they are given a drop shadow only.
*/
public class PopupMenuDropShadowUI extends BasicPopupMenuUI {
	static int SHADOW_SIZE = 4; // height and width
	static int ARC_SIZE = 6;  // how round the shadow corners are
	static float SHADOW_ALPHA = 0.1f;
	/**
	 * Shadow space is reserved on the bottom and right only. These insets are built once at class
	 * load, so later changes to SHADOW_SIZE do not resize them.
	 */
	static final Insets SHADOW_INSETS = new Insets( 0, 0, SHADOW_SIZE, SHADOW_SIZE);

	/**
	This method is required by Swing for all UI delegates.*/
	public static ComponentUI createUI( JComponent c) {
		return new PopupMenuDropShadowUI();
	}

	/**
	The method is overriden so we can get the menu's container and its location when the menu
	is popped up.  This way, we can add a border to the menu.
	@return The Popup to use with this menu.
	@param popup The menu to use
	@param x X-coordinate of where the menu is popped up on the screen
	@param y Y-coordinate of where the menu is popped up on the screen */
	@Override
	public Popup getPopup( JPopupMenu popup, int x, int y) {
		// The menu's parent is read only after super.getPopup has placed the menu in its
		// container.
		Popup p = super.getPopup( popup, x, y);
		JPanel panel = (JPanel) popup.getParent();
		Point p0 = new Point(x,y);
		Container c = panel.getParent();
		boolean isWindowOrApplet = false;
		// Stops at the first JWindow or AWT Panel ancestor.
		while ( c != null) { // is it within a window or an applet
			if ( c instanceof JWindow) {
				isWindowOrApplet = true;
				break;
			}
			else if ( c instanceof Panel) { // applet
				isWindowOrApplet = true;
				break;
			}
			c = c.getParent();
		}
		if ( isWindowOrApplet) {
			panel.setBorder( new ScreenCaptureBorder( panel, p0));
		}
		else {
			panel.setBorder( new DropShadowBorder());
		}
		// Non-opaque so the translucent shadow shows what lies beneath it.
		panel.setOpaque( false);
		return p;
	}
	
}
