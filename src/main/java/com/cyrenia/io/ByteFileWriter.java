/*
 * Writes a byte array to a file path. The constructor stores the path and opens a RandomAccessFile
 * on it. write opens its own FileOutputStream on the same path through writeBytes, and close
 * releases only the RandomAccessFile.
 */
package com.cyrenia.io;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ByteFileWriter {

	@Override
	public final void finalize() {
		close();
	}

	/**
	 * Returns false if opening, writing or closing throws. The 65536-byte buffer is flushed before
	 * the streams are closed.
	 */
	private static boolean writeBytes(byte[] bytes, String path) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		boolean result = true;
		try {
			fos = new FileOutputStream(path);
			bos = new BufferedOutputStream(fos, bufferSize);
			bos.write(bytes);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if (bos != null) {
					bos.flush();
					bos.close();
				}
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	public ByteFileWriter(String path) {
		this.close();
		this.path = path;
		try {
			// Mode rw creates the file if it is missing. If opening fails, the field stays null
			// and close does nothing.
			this.file = new RandomAccessFile(this.path, "rw");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public final void close() {
		try {
			if (this.file == null) {
				return;
			}
			this.file.close();
			this.file = null;
		} catch (Exception ex) {
		}
	}

	public final boolean write(byte[] bytes) {
		return writeBytes(bytes, path);
	}

	private static int bufferSize = 65536;
	private String path;
	private RandomAccessFile file = null;
}
