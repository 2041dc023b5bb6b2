/*
 * Wraps a BufferedImage together with its Graphics and the int array behind its raster. Code can
 * write pixels straight into that array and read the same picture back through getImage or
 * getPngBytes. reset clears all of it.
 */
package com.cyrenia.image;

import com.cyrenia.noise.PerlinGenerator;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * 2D整数ピクセルイメージを格納するオブジェクト
 * 
 */
public class PixelImage {

	/** 描画クライアント */
	protected Graphics graphics;
	/** レンダリング先のイメージ */
	protected BufferedImage image;
	/** イメージのピクセルデータ */
	protected int[] pixels;
	/** イメージの横幅 */
	protected int width;
	/** イメージの縦幅 */
	protected int height;

	/** コンストラクタ */
	public PixelImage() {
		reset();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param width
	 * @param height
	 * @param setup trueならARGBイメージ、falseならsetSizeで生成する
	 */
	public PixelImage(int width, int height, boolean setup) {
		if (setup) {
			this.width = width;
			this.height = height;
			image = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);
			// getData returns the raster's own backing array, so writes to pixels change the image
			// with no copy.
			pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
			graphics = image.createGraphics();
		} else {
			setSize(width, height);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() {
		this.release();
	}

	/**
	 * イメージオブジェクトを返す
	 * 
	 * @return
	 */
	public final BufferedImage getImage() {
		return image;
	}

	/**
	 * このイメージのピクセルを取得する。 (このイメージの幅*高さ)の長さの配列が返される。
	 * 
	 * @return
	 */
	public final int[] getPixels() {
		return pixels;
	}

	/**
	 * イメージのサイズを設定
	 * 
	 * @param width
	 * @param height
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// This builds an RGB image, unlike the ARGB one the three-argument constructor makes when
		// setup is true.
		image = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_RGB);
		pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		graphics = image.createGraphics();
	}

	/**
	 * リセット
	 */
	public void reset() {
		// The null checks let reset run on an object that is already cleared, as the default
		// constructor does.
		if (image != null) {
			image.flush();
			image = null;
		}
		pixels = null;
		width = 0;
		height = 0;
		if (graphics != null) {
			graphics.dispose();
			graphics = null;
		}
	}

	/**
	 * リソースの解放
	 */
	public void release() {
		reset();
	}

	/**
	 * PNG画像のバイトデータを取得する
	 * 
	 * @return
	 */
	public final byte[] getPngBytes() {
		return PerlinGenerator.encodePng(image);
	}
}
