/*
 * Turns command-line pairs into a seamless grey noise PNG. The constructor keeps the non-empty
 * arguments, and run reads them as option/value pairs and checks ranges and power-of-two sizes. It
 * then passes the values to PerlinGenerator.generate and writes the result to noise.png through
 * PerlinNoise.saveImage. The fields start with defaults (512×512, persistence 0.80, lacunarity
 * 1.90, 30 layers, seed 6), so any option may be left out.
 */
import com.cyrenia.noise.PerlinGenerator;
import com.cyrenia.noise.ScaledImage;

import java.util.ArrayList;

/**
 * コマンド引数からノイズイメージを生成する。
 */
final class NoiseGenerator {

	/**
	 * Empty strings are dropped here, so they do not count toward the pair count that run checks.
	 */
	public NoiseGenerator(String[] args) {
		for (int i = 0; i < args.length; i++) {
			if (!args[i].equals(""))
				arguments.add(args[i]);
		}
	}

	public final boolean run() {
		// An odd count cannot form option/value pairs, so usage is shown and nothing is generated.
		if (arguments.size() % 2 == 1) {
			printUsage();
			return false;
		}
		try {
			System.out.println("parameter_size = " + arguments.size());
			for (int i = 0; i < arguments.size();) {
				// Both the option and the value are lower-cased, so -WIDTH matches. Each pass
				// consumes two entries, and the odd-count check keeps that in bounds.
				String option = arguments.get(i++).toLowerCase();
				String param = arguments.get(i++).toLowerCase();
				System.out.println(option + " = " + param);
				if (option.equals("-width")) {
					this.width = Integer.parseInt(param);
				} else if (option.equals("-height")) {
					this.height = Integer.parseInt(param);
				} else if (option.equals("-persistence")) {
					this.persistence = Float.parseFloat(param);
				} else if (option.equals("-lacnarity")) {
					// The option must be typed as -lacnarity, the same spelling the usage text
					// shows.
					this.lacunarity = Float.parseFloat(param);
				} else if (option.equals("-maxcount")) {
					this.maxCount = Integer.parseInt(param);
				} else if (option.equals("-seed")) {
					this.seed = Long.parseLong(param);
				} else {
					printUsage();
					return false;
				}
			}
		} catch (Exception ex) {
			// A value that fails to parse, such as -width abc, throws NumberFormatException and
			// ends here with false.
			ex.printStackTrace();
			return false;
		}
		// These ranges match the usage text: persistence from 0.0 to 1.0, lacunarity at least 1.0,
		// and 1 to 50 layers.
		if (width <= 0 || height <= 0 || persistence < 0.0f || persistence > 1.0f || lacunarity < 1.0f || maxCount <= 0
				|| maxCount > 50) {
			printUsage();
			return false;
		}
		// Power-of-two check through the rounded log2, checked back by a shift: 512 gives 9 and
		// 1 << 9 is 512, while 500 and 2049 do not come back and are rejected.
		final float wlog = (float) (Math.log(width) / Math.log(2));
		final float hlog = (float) (Math.log(height) / Math.log(2));
		if ((1 << Math.round(wlog)) != width) {
			System.out.println("2の累乗にしてください。-> width " + width);
			return false;
		}
		if ((1 << Math.round(hlog)) != height) {
			System.out.println("2の累乗にしてください。-> height " + height);
			return false;
		}
		ScaledImage image = PerlinGenerator.generate(width, height, persistence, lacunarity, maxCount, seed);
		PerlinNoise.saveImage("noise.png", image);
		return true;
	}

	/**
	 * 使い方を表示する
	 */
	private static void printUsage() {
		System.out
				.println("Simple Seamless PerlinNoise Generator (2015/12/06)\nhttps://social.example/sampleuser\n-width\t\t横幅 2の累乗(0<x)\n-height\t\t縦幅 2の累乗(0<x)\n-persistence\t\tfloat 固執性(0.0<=x<=1.0)\n-lacnarity\t\tfloat 空隙性(1.0<=x)\n-maxcount\t\tint値 重ね合わせ数(1<=x<=50)\n-seed\t\tlong値 乱数の種");
	}

	/** ノイズ画像の横幅。2のべき乗であること */
	private int width = 512;
	/** ノイズ画像の縦幅。2のべき乗であること */
	private int height = 512;
	/** ノイズ画像の固執 persistence */
	private float persistence = 0.80f;
	/** ノイズ画像の空隙 lacunarity */
	private float lacunarity = 1.90f;
	/** 重ね合わせ数 */
	private int maxCount = 30;
	/** 乱数の種 */
	private long seed = 6;
	/** コマンド引数 */
	private ArrayList<String> arguments = new ArrayList<String>();
}
