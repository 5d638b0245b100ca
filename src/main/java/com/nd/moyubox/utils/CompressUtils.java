/*
 * Decompresses in-memory byte arrays holding either a ZIP archive or a GZIP stream and returns the
 * raw bytes; both methods print and swallow any exception, returning null when decoding fails
 * before a result is built.
 */
package com.nd.moyubox.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

public class CompressUtils {

	/**
	 * Starting size of the gunzip buffer; chunkSize is the most bytes requested per read.
	 */
	static int bufferSize = 2048;
	static int chunkSize = 2048;

	public static byte[] unzip(byte[] data) {

		byte[] result = null;
		try {

			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			ZipInputStream zipIn = new ZipInputStream(bis);
			// Each entry is read to its end into a fresh stream and result is replaced per entry,
			// so with several entries the last one's bytes are returned; an archive with no
			// entries returns null.
			while (null != zipIn.getNextEntry()) {
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while (true) {
					final int read = zipIn.read(buffer, 0, buffer.length);
					if (read == -1)
						break;
					bos.write(buffer, 0, read);
				}

				result = bos.toByteArray();
				bos.flush();
				bos.close();
			}
			
			zipIn.close();
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static byte[] gunzip(byte[] data) {

		byte[] result = null;
		byte[] buffer = new byte[bufferSize];
		try {

			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			GZIPInputStream gzin = new GZIPInputStream(bis);
			DataInputStream dis = new DataInputStream(gzin);
			int offset = 0;
			int read;
			// Keeps at least chunkSize free bytes past offset so each read fits, e.g. after 2048
			// bytes in a 2048-byte buffer no space is left and it grows to 4096.
			while ((read = dis.read(buffer, offset, chunkSize)) != -1) {
				offset += read;
				// 剩余空间不足一个块时扩容
				if (buffer.length - offset < chunkSize)
					buffer = Arrays.copyOf(buffer, offset + chunkSize);
			}

			// Trims the grown buffer to exactly the decompressed length.
			result = new byte[offset];
			System.arraycopy(buffer, 0, result, 0, offset);

			dis.close();
			gzin.close();
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
