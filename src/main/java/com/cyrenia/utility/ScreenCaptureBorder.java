package com.cyrenia.utility;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Robot;

import javax.swing.JComponent;

/**
This class provides a border that is a screen capture of the Component's area on the screen,
with a drop shadow painted over it.
*/
final class ScreenCaptureBorder extends javax.swing.border.AbstractBorder {
	private java.awt.image.BufferedImage capture = null;
	public ScreenCaptureBorder( JComponent c, Point where) {
		try {
			Robot robot = new Robot();
			Dimension size = c.getPreferredSize();
			// Captured before the popup is shown, from the popup's screen location, covering the
			// menu plus the shadow insets.
			capture = robot.createScreenCapture( new Rectangle( where.x, where.y, 
			size.width+PopupMenuDropShadowUI.SHADOW_SIZE, 
			size.height+PopupMenuDropShadowUI.SHADOW_SIZE));
		}
		catch ( java.awt.AWTException e) {
			// On failure, capture stays null and paintBorder draws nothing.
			e.printStackTrace();
		}
	}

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
		if ( capture == null)	return;
		Graphics2D g2 = (Graphics2D) g;
		// The capture is drawn first so the shadow blends over the copied background.
		g2.drawImage( capture, x, y, c);
		java.awt.image.BufferedImage shadowBuffer = 
		new java.awt.image.BufferedImage( width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
		g2 = shadowBuffer.createGraphics();
		g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		AlphaComposite newComposite = AlphaComposite.getInstance( AlphaComposite.SRC_OVER,
		PopupMenuDropShadowUI.SHADOW_ALPHA);
		g2.setComposite( newComposite);
		g2.setPaint( Color.BLACK);
		g2.translate( x, y);
		// Each pass fills a rounded rectangle inset by i on every side at SHADOW_ALPHA, so overlap
		// darkens inward. With size 4 and 0.1, the innermost area reaches 1-0.9^4, about 0.34.
		for ( int i=0; i<PopupMenuDropShadowUI.SHADOW_SIZE; i++) {
			g2.fillRoundRect( i, i, width-i-i, height-i-i, 
			PopupMenuDropShadowUI.ARC_SIZE, PopupMenuDropShadowUI.ARC_SIZE);
		}
		g2.translate( -x, -y);
		g2.dispose();
		// g2 pointed at the buffer and is reset to the component's context to draw the buffer.
		g2 = (Graphics2D) g;
		g2.drawImage( shadowBuffer, x, y, c);
	}

}
