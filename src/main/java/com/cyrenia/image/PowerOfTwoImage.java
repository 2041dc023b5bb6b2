/*
 * Always builds an ARGB image of the given size and passes true whatever applySize holds.
 */
package com.cyrenia.image;

/**
 * サイズ指定時は常にARGBイメージとして生成するイメージ
 * 
 */
public class PowerOfTwoImage extends PixelImage {

	public PowerOfTwoImage() {
		super();
	}

	public PowerOfTwoImage(int width, int height, boolean applySize) {
		super(width, height, true);
	}
}
