/*
 * Keeps the image at power-of-two sizes. After the constructor or setSize runs, scaleToPowerOfTwo
 * resamples the picture to the sizes MathUtils.toPowerOfTwo gives. It then swaps in the new image,
 * Graphics and pixel array.
 */
package com.cyrenia.noise;

import com.cyrenia.image.PowerOfTwoImage;
import com.cyrenia.math.MathUtils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * 自動的に2のべき乗サイズになるイメージ
 * 
 */
public final class ScaledImage extends PowerOfTwoImage {

	public ScaledImage() {
		super();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param width
	 * @param height
	 */
	public ScaledImage(int width, int height) {
		super(width, height, true);
		scaleToPowerOfTwo();
	}

	@Override
	public final void setSize(int width, int height) {
		super.setSize(width, height);
		scaleToPowerOfTwo();
	}

	@Override
	public final void reset() {
		super.reset();
	}

	@Override
	public final void release() {
		super.reset();
	}

	private void scaleToPowerOfTwo() {
		final int w2 = MathUtils.toPowerOfTwo(this.width);
		final int h2 = MathUtils.toPowerOfTwo(this.height);
		// When both sides already match, nothing is replaced, so arrays fetched earlier from
		// getPixels stay attached to the image.
		if (this.width == w2 && this.height == h2)
			return;
		// The new image keeps the old type: ARGB from the constructor or RGB from setSize.
		final BufferedImage dest = new BufferedImage(w2, h2, this.getImage().getType());
		final AffineTransform at = new AffineTransform();
		at.setToScale(w2 / (double) this.width, h2 / (double) this.height);
		Graphics2D g = dest.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(this.getImage(), at, null);
		// The old picture is drawn into dest before it is released. After this, getPixels must be
		// called again, because pixels now points at dest's array.
		this.graphics.dispose();
		this.image.flush();
		this.pixels = null;
		this.height = h2;
		this.width = w2;
		this.graphics = g;
		this.image = dest;
		this.pixels = ((DataBufferInt) this.image.getRaster().getDataBuffer()).getData();
	}
}
