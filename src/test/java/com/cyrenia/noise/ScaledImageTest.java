/*
 * Checks that ScaledImage rounds each side to the nearest power of two in the constructor and in
 * setSize, and that its pixels and PNG bytes match that size.
 */
package com.cyrenia.noise;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ScaledImageTest {

	private static void assertSize(int width, int height, ScaledImage image) {
		assertEquals(width, image.getImage().getWidth());
		assertEquals(height, image.getImage().getHeight());
		assertEquals(width * height, image.getPixels().length);
	}

	@Test
	public void roundsToTheNearestPowerOfTwo() throws Exception {
		// 300 is nearer 256 than 512, and 200 is nearer 256 than 128, so the image is 256 by 256.
		ScaledImage image = new ScaledImage(300, 200);
		assertSize(256, 256, image);
		BufferedImage png = ImageIO.read(new ByteArrayInputStream(image.getPngBytes()));
		assertEquals(256, png.getWidth());
		assertEquals(256, png.getHeight());

		ScaledImage empty = new ScaledImage();
		// 100 rounds up to 128 and 700 down to 512.
		empty.setSize(100, 700);
		assertSize(128, 512, empty);

		assertSize(64, 32, new ScaledImage(64, 32));
	}
}
