/*
 * Stand-in for Couchbase Lite 1.x's com.couchbase.lite.BlobStore: the directory of a database's
 * attachment bodies, one file per content, named by the SHA-1 of its bytes (<hex>.blob); a
 * revision's _attachments entry names its body by "sha1-<base64 digest>".
 */
package com.couchbase.lite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Set;

public class BlobStore {

	private final File directory;

	BlobStore(File directory) {
		this.directory = directory;
	}

	public String getPath() {
		return directory.getPath();
	}

	/** Copies the stream into the store; returns {digest, length}. */
	Object[] store(InputStream in) throws IOException {
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new IOException("Unable to create directory " + directory);
		}
		MessageDigest sha1;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		File tmp = File.createTempFile("blob", ".tmp", directory);
		long length = 0;
		try (OutputStream out = new FileOutputStream(tmp)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				sha1.update(buffer, 0, n);
				out.write(buffer, 0, n);
				length += n;
			}
		}
		byte[] digest = sha1.digest();
		File blob = new File(directory, toHex(digest) + ".blob");
		if (blob.exists()) {
			tmp.delete();
		} else if (!tmp.renameTo(blob)) {
			tmp.delete();
			throw new IOException("Unable to store attachment " + blob);
		}
		return new Object[] { "sha1-" + Base64.getEncoder().encodeToString(digest), length };
	}

	/** The file holding the body with this "sha1-..." digest, or null for another digest form. */
	File file(String digest) {
		if (digest == null || !digest.startsWith("sha1-")) {
			return null;
		}
		return new File(directory, toHex(Base64.getDecoder().decode(digest.substring(5))) + ".blob");
	}

	/** Deletes every body that no digest in the set names. */
	void deleteAllExcept(Set<String> digests) {
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			boolean kept = false;
			for (String digest : digests) {
				if (file.equals(file(digest))) {
					kept = true;
					break;
				}
			}
			if (!kept) {
				file.delete();
			}
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
