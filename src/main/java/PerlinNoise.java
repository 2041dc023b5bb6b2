import com.cyrenia.image.PixelImage;
import com.cyrenia.io.ByteFileWriter;

public class PerlinNoise {

	public PerlinNoise() {
	}

	/**
	 * イメージをPNGファイルとして保存する
	 */
	public static void saveImage(String fileName, PixelImage image) {
		// The constructor opens the file with a RandomAccessFile, but the bytes are written
		// through a separate stream in write.
		ByteFileWriter writer = new ByteFileWriter(fileName);
		writer.write(image.getPngBytes());
		writer.close();
	}

	public static void main(String[] args) {
		// Options are parsed in run, not in the constructor; the constructor only keeps the
		// non-empty arguments.
		NoiseGenerator generator = new NoiseGenerator(args);
		generator.run();
	}
}
