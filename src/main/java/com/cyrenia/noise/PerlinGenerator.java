/*
 * Builds seamless noise by summing layers. generate decides how many layers fit, makes each with
 * generateLayer from a seed drawn from one Random, and blends them into the ScaledImage's pixel
 * array. generateLayer fills a small random byte table and samples every pixel through noise,
 * which interpolates the four surrounding cells. Table indices wrap around, so the image tiles.
 */
package com.cyrenia.noise;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

import com.cyrenia.math.MathUtils;

/**
 * シームレスなPerlinノイズを生成する
 */
public class PerlinGenerator {

	/** コンストラクタ */
	public PerlinGenerator() {
	}

	/**
	 * 0.0~1.0に対するフェード処理
	 * 
	 * @param t
	 * @return
	 */
	private static final float fade(float t) {
		// This is smoothstep 3t²−2t³: fade(0)=0, fade(0.5)=0.5 and fade(1)=1, with zero slope at
		// both ends so cell borders show no creases.
		return t * t * (3.0f - 2.0f * t);
	}

	/**
	 * PNG画像のバイトデータを取得する
	 * 
	 * @param image
	 * @return
	 */
	public static byte[] encodePng(BufferedImage image) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(bao);
		byte[] result = null;
		try {
			ImageIO.write(image, "PNG", bos);
			// Bytes are taken from the array stream after ImageIO.write. If the write throws, null
			// is returned.
			result = bao.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * PerlinNoiseの生成
	 * 
	 * @param width
	 * @param height
	 * @param persistence
	 * @param lacunarity
	 * @param maxCount
	 * @param seed
	 * @return
	 */
	public static ScaledImage generate(int width, int height, float persistence, float lacunarity, int maxCount, long seed) {
		ScaledImage image = new ScaledImage(width, height);

		// ノイズの串に対して使うレイヤー最大数
		float maxFrequency = 1.0f;
		for (int i = 0; i < maxCount; i++) {
			// Stops adding layers once a layer's cells would be two pixels or smaller. For 512
			// with lacunarity 1.9, 512/322.7≈1.59 at i=9, so 9 layers are kept. A width of 1 or 2
			// gives zero layers and an all-black image.
			if (width / maxFrequency <= 2 || height / maxFrequency <= 2) {
				maxCount = i;
				break;
			}
			maxFrequency *= lacunarity;
		}

		// 各レイヤーのデータ
		byte[][] layers = new byte[maxCount][];
		// 各レイヤーのウェイト
		float[] layerWeights = new float[maxCount];

		Random random = new Random(seed);
		float frequency = 1.0f;
		float weight = 1.0f;
		// 各レイヤーの作成
		for (int i = 0; i < maxCount; i++) {
			// Layer seeds, from 0 to 65534, come from the one Random in order, so the same
			// settings give the same image.
			layers[i] = generateLayer(width, height, frequency, (long) (random.nextDouble() * ((1 << 16) - 1)));
			layerWeights[i] = weight;
			frequency *= lacunarity;
			weight *= persistence;
		}

		// ウェイトを調整
		float sumWeights = 0.0f;
		for (int i = 0; i < layerWeights.length; i++) {
			sumWeights += layerWeights[i];
		}
		for (int j = 0; j < layerWeights.length; j++) {
			// Scales the weights to sum to 255. With persistence 0.5 and two layers, 1 and 0.5
			// become 170 and 85.
			layerWeights[j] = (float) (layerWeights[j] / (sumWeights / 255.0));
		}

		// 0.0～255.0の関数
		int[] pixels = image.getPixels();
		for (int i = pixels.length - 1; i >= 0; i--) {
			int value = 0;
			for (int j = 0; j < maxCount; j++) {
				// Each term is truncated separately, so the sum can fall a little short, and the
				// clamps keep it within 0..255.
				value += (int) ((layers[j][i] & 0xff) * (1 / 255.0f) * layerWeights[j]);
			}
			if (value > 255)
				value = 255;
			if (value < 0)
				value = 0;
			// 0x010101 copies the grey value into red, green and blue under full alpha.
			pixels[i] = 0xff000000 | value * 0x010101;
		}

		return image;
	}

	/**
	 * ノイズレイヤーの作成
	 * 
	 * @param width
	 * @param height
	 * @param frequency
	 * @param seed
	 * @return
	 */
	private static byte[] generateLayer(int width, int height, double frequency, long seed) {
		// データを作成
		byte[] data = new byte[width * height];
		// 縦横比に合わせてノイズテーブルのサイズを決める
		int tw, th;
		if (width == height) {
			// The shorter side gets about twice the frequency in cells: frequency 1 gives 2 cells
			// per axis.
			tw = MathUtils.roundToInt(2 * frequency);
			th = MathUtils.roundToInt(2 * frequency);
		} else if (width < height) {
			tw = MathUtils.roundToInt(2 * frequency);
			// The longer side scales by the aspect ratio so cells stay square. For 512×1024 at
			// frequency 1, this passes 2 and 4.0 to roundToInt.
			th = MathUtils.roundToInt(2 * frequency * height / width);
		} else {
			tw = MathUtils.roundToInt(2 * frequency * width / height);
			th = MathUtils.roundToInt(2 * frequency);
		}
		// テーブルを作成
		byte[] table = new byte[tw * th];
		Random random = new Random(seed);
		random.nextBytes(table);
		// テーブルを補間して各ピクセルの値を求める
		int index = 0;
		float nx, ny;
		float sx = 1.0f / width;
		float sy = 1.0f / height;
		PerlinGenerator g = new PerlinGenerator(table, tw, th);
		ny = 0.0f;
		for (int y = 0; y < height; y++) {
			nx = 0.0f;
			for (int x = 0; x < width; x++) {
				// nx and ny step by 1/width and 1/height from 0, so they stay below 1 and map
				// across the whole table.
				data[index++] = g.noise(nx, ny);
				nx += sx;
			}
			ny += sy;
		}
		return data;
	}

	/**
	 * テーブルを双線形補間してノイズ値を取得する
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private byte noise(float x, float y) {
		// テーブルの座標
		x *= tableWidth;
		y *= tableHeight;
		final int intX = (int) x;
		final int intY = (int) y;
		// フェード値
		final float fadeX = fade(x - intX);
		final float fadeY = fade(y - intY);
		// テーブルのサイズが2の累乗か
		int p00, p10, p01, p11;
		if (this.tableMask != 0) {
			// This path needs a square power-of-two table. With tw=4 (shift 2, mask 3), cell
			// x=3,y=1 reads index 7, and its right neighbour wraps to column 0, index 4.
			p00 = this.table[((intY & this.tableMask) << this.tableShift) + (intX & this.tableMask)] & 0xff;
			p10 = this.table[((intY & this.tableMask) << this.tableShift) + ((intX + 1) & this.tableMask)] & 0xff;
			p01 = this.table[(((intY + 1) & this.tableMask) << this.tableShift) + (intX & this.tableMask)] & 0xff;
			p11 = this.table[(((intY + 1) & this.tableMask) << this.tableShift) + ((intX + 1) & this.tableMask)] & 0xff;
		} else {
			p00 = this.table[(intY % this.tableHeight) * this.tableWidth + (intX % this.tableWidth)] & 0xff;
			p10 = this.table[(intY % this.tableHeight) * this.tableWidth + ((intX + 1) % this.tableWidth)] & 0xff;
			p01 = this.table[((intY + 1) % this.tableHeight) * this.tableWidth + (intX % this.tableWidth)] & 0xff;
			p11 = this.table[((intY + 1) % this.tableHeight) * this.tableWidth + ((intX + 1) % this.tableWidth)] & 0xff;
		}
		// 補間処理
		final float val0 = MathUtils.lerp(p00, p10, fadeX);
		final float val1 = MathUtils.lerp(p01, p11, fadeX);
		// The float-to-byte cast goes through int, so 200.7 is stored as −56, and generate
		// restores 200 with & 0xff.
		return (byte) MathUtils.lerp(val0, val1, fadeY);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param table
	 * @param width
	 * @param height
	 */
	public PerlinGenerator(byte[] table, int width, int height) {
		this.table = table;
		this.tableWidth = width;
		this.tableHeight = height;
		if (this.tableWidth == this.tableHeight) {
			// テーブルサイズが2の累乗の場合、シフトさせる
			this.tableShift = MathUtils.roundToInt(Math.log(this.tableWidth) / Math.log(2));
			// tableMask stays 0 for a side such as 6 that no shift produces, which sends noise
			// down the modulo path.
			if ((1 << this.tableShift) == width) {
				this.tableMask = width - 1;
			}
		} else {
			this.tableShift = 0;
			this.tableMask = 0;
		}
	}

	/** ノイズの基となるテーブル */
	private byte[] table;
	/** テーブルの横幅 */
	private int tableWidth;
	/** テーブルの縦幅 */
	private int tableHeight;
	/** テーブルが2のべき乗の場合、値をシフトさせる */
	private int tableShift;
	/** テーブルが2のべき乗の場合、値をマスクする */
	private int tableMask;
}
