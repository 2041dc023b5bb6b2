/*
 * Installs the shadow popup UI, shows a real frame on the event thread before each test and
 * disposes it afterwards. The tests open popups in that frame and check which border the UI gives
 * the container around the menu. A lightweight popup inside the frame should get a non-opaque
 * panel with a drop shadow, and a popup in its own window a screen capture border. Shadow painting
 * is also checked on a plain image.
 */
package com.cyrenia.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 表示中のフレームでのポップアップメニューの影。ディスプレイが要る(xvfb-run -a)。
 */
public class PopupMenuDropShadowUITest {

	private JFrame frame;

	@Before
	public void showFrame() throws Exception {
		UIManager.put("PopupMenuUI", "com.cyrenia.utility.PopupMenuDropShadowUI");
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
	}

	@After
	public void disposeFrame() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/** メニューを表示して、その入れ物のパネルを返す */
	private JPanel showPopup(boolean lightWeight) throws Exception {
		// A one-element array lets the lambda hand the panel back, since it cannot assign a local
		// variable.
		JPanel[] panel = new JPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			JPopupMenu menu = new JPopupMenu();
			menu.add("Copy");
			menu.add("Paste");
			menu.setLightWeightPopupEnabled(lightWeight);
			menu.show(frame.getContentPane(), 20, 20);
			// The menu's parent is the container the UI decorated; the menu is hidden at once
			// because only that container is checked.
			panel[0] = (JPanel) menu.getParent();
			menu.setVisible(false);
		});
		return panel[0];
	}

	@Test
	public void popupInsideTheFrameGetsADropShadowAndOneInItsOwnWindowAScreenCapture() throws Exception {
		JPanel inside = showPopup(true);
		assertTrue(String.valueOf(inside.getBorder()), inside.getBorder() instanceof DropShadowBorder);
		assertFalse(inside.isOpaque());
		JPanel window = showPopup(false);
		assertTrue(String.valueOf(window.getBorder()), window.getBorder() instanceof ScreenCaptureBorder);
	}

	@Test
	public void dropShadowDarkensTheBottomAndRightStrips() {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 40, 30);
		// Painted over a white fill, so any darkening by the shadow shows up in the pixel values.
		new DropShadowBorder().paintBorder(new JPanel(), g, 0, 0, 40, 30);
		g.dispose();
		// 下と右の帯(幅 SHADOW_SIZE)の中ほど
		assertTrue((image.getRGB(20, 28) & 0xff) < 0xff);
		// Masking with 0xff takes the blue channel, which is below 255 only where the shadow
		// darkened white; at 40 by 30, (20, 28) lies in the bottom strip and (38, 15) in the right
		// strip.
		assertTrue((image.getRGB(38, 15) & 0xff) < 0xff);
	}
}
