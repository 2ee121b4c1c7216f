/*
 * Holds a hash and key pair; toString prints both fields quoted.
 */
package com.solrano.gxs.entity;

public class FileUpload {

    public String hash;
    public String key;

	@Override
	public String toString() {
		return "FileUpload{" +
				"hash='" + hash + '\'' +
				", key='" + key + '\'' +
				'}';
	}
}
