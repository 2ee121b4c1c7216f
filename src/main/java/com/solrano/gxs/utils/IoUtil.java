/*
 * Reads an input stream to its end in 1 KB chunks and decodes the bytes with the platform default
 * charset; the stream is left open for the caller to close.
 */
package com.solrano.gxs.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 类描述：io工具类
 */
public class IoUtil {

	public static String getString(InputStream inputStream) throws IOException {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inputStream.read(buffer))!=-1){
			outputStream.write(buffer,0,len);
		}
		outputStream.close();

		return outputStream.toString();
	}
}
