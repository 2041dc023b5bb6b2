/*
 * Runs NoiseGenerator with width, height and seed arguments and reads back the noise.png it
 * writes. It checks the image size, that the image is grey, that it tiles and that the seed
 * repeats it. Bad argument sets must make run return false and leave no file behind.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * コマンド引数からnoise.pngを書くまでのテスト。作業ディレクトリはtarget/。
 */
public class NoiseGeneratorTest {

	private final File png = new File("noise.png");

	private int[] generate(int width, int height, String seed) throws Exception {
		// Deleting first ensures the image read below is the one this run wrote.
		png.delete();
		// Option names are given in mixed case, so run is expected to match them whatever their
		// case.
		assertTrue(new NoiseGenerator(new String[] { "-WIDTH", "" + width, "-Height", "" + height, "-seed", seed }).run());
		BufferedImage image = ImageIO.read(png);
		assertEquals(width, image.getWidth());
		assertEquals(height, image.getHeight());
		return image.getRGB(0, 0, width, height, null, 0, width);
	}

	@Test
	public void writesGreySeamlessNoiseThatTheSeedRepeats() throws Exception {
		final int w = 64, h = 32;
		int[] pixels = generate(w, h, "7");
		long inside = 0, across = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int p = pixels[y * w + x];
				assertEquals(p & 0xff, (p >> 8) & 0xff);
				assertEquals(p & 0xff, (p >> 16) & 0xff);
				// The modulo wraps the last column onto the first and the last row onto the first,
				// so these differences also measure the seam seen when the image is tiled.
				int right = Math.abs((p & 0xff) - (pixels[y * w + (x + 1) % w] & 0xff));
				int down = Math.abs((p & 0xff) - (pixels[((y + 1) % h) * w + x] & 0xff));
				inside += (x < w - 1 ? right : 0) + (y < h - 1 ? down : 0);
				across += (x == w - 1 ? right : 0) + (y == h - 1 ? down : 0);
			}
		}
		// For 64 by 32 there are 63*32 + 64*31 = 4000 inner neighbour pairs and 32 + 64 = 96 pairs
		// across the wrap.
		double meanInside = inside / (double) ((w - 1) * h + w * (h - 1));
		double meanAcross = across / (double) (h + w);
		// Seamless noise should not change much more across the wrap than between ordinary
		// neighbours.
		assertTrue(meanAcross + " > 2 * " + meanInside, meanAcross <= 2 * meanInside);
		// The same seed must give identical pixels, and another seed different ones.
		assertArrayEquals(pixels, generate(w, h, "7"));
		assertFalse(Arrays.equals(pixels, generate(w, h, "8")));
	}

	@Test
	public void rejectsBadArgumentsWithoutWritingAnImage() {
		// Covers a missing value, an unknown option, values for -maxcount, -width and -height that
		// must be refused, and a non-numeric height.
		String[][] cases = { { "-width" }, { "-depth", "64" }, { "-maxcount", "51" }, { "-width", "300" }, { "-height", "2049" },
				{ "-width", "64", "-height", "abc" } };
		for (String[] args : cases) {
			png.delete();
			assertFalse(Arrays.toString(args), new NoiseGenerator(args).run());
			assertFalse(Arrays.toString(args), png.exists());
		}
	}
}
