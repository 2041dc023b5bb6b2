package com.cyrenia.utility;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

/**
This class provides a border for a popup menu that is not inside a heavyweight window or applet.<br>
The net effect is to provide a drop shadow.
*/
final class DropShadowBorder extends javax.swing.border.AbstractBorder {

	/**
	Overridden from the 'absract' superclass.
	@param	c	The Component to use.
	@return		The insets along each side of "c", for our borders.
	*/
	public final Insets getBorderInsets(Component c) {
		return PopupMenuDropShadowUI.SHADOW_INSETS;
	}
	
	/**
	Actually paints our border.
	@param	c	The Component to use.
	@param	g			The Graphics context to use.
	@param	x			The left-most edge of the border.
	@param	y			The top-most edge of the border.
	@param	width		The width of the border.
	@param	height	The height of the border.
	*/
	public final void paintBorder( Component c, Graphics g, int x, int y, int width, int height) {
		// Draws over whatever is already beneath, which stays visible because the popup panel is
		// set non-opaque.
		Graphics2D g2 = (Graphics2D) g;
		java.awt.image.BufferedImage shadowBuffer = 
		new java.awt.image.BufferedImage( width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		// A separate context for the buffer leaves g's own composite and paint untouched.
		Graphics2D g3 = shadowBuffer.createGraphics();
		g3.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		AlphaComposite newComposite = AlphaComposite.getInstance( AlphaComposite.SRC_OVER,
		PopupMenuDropShadowUI.SHADOW_ALPHA);
		g3.setComposite( newComposite);
		g3.setPaint( Color.BLACK);
		g3.translate( x, y);
		for ( int i=0; i<PopupMenuDropShadowUI.SHADOW_SIZE; i++) {
			g3.fillRoundRect( i, i, width-i-i, height-i-i, 
			PopupMenuDropShadowUI.ARC_SIZE, PopupMenuDropShadowUI.ARC_SIZE);
		}
		g3.translate( -x, -y);
		g3.dispose();
		// The whole area is shaded, but the menu, painted afterwards as a child, covers all but
		// the bottom and right inset strips.
		g2.drawImage( shadowBuffer, x, y, c);
	}

}
