/*
 * Writes a byte array to a file under the cache directory on its own thread, and offers static
 * helpers to wipe that directory, check for non-empty files and decode images from disk. A
 * CacheWriter starts working as soon as it is built; callers watch the volatile status field,
 * which goes from 0 to 1 on success or 2 on error. Deletion walks the tree depth first and
 * rethrows any checked failure unchecked through sneakyThrow.
 */
package com.android.cartoonplayer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CacheWriter implements Runnable {
	/**
	 * Set before the thread starts; the thread itself runs run().
	 */
	public volatile Thread worker = null;

	public String path = "";
	int offset = 0;
	byte[] data;
	public volatile int status = 0; //0:init 1:ok 2:error

	public CacheWriter(String path, byte[] data) {

		this.path = path;
		// Relative names are placed under the cache directory; a path already under it is kept as
		// given.
		if (!this.path.startsWith("/sdcard/CMDM/Cache/")) {
			this.path = "/sdcard/CMDM/Cache/" + this.path;
		}
		this.data = data;
		this.worker = null;
		// The thread starts inside the constructor, so run() may begin before the constructor
		// returns; status is set before it starts.
		status = 0;
		worker = new Thread(this);
		worker.start();
	}

	/**
	 * Failures while deleting are printed and swallowed, so callers get no signal that files
	 * remain.
	 */
	public static void clearCache() {
		try {
			deleteRecursive(new File("/sdcard/CMDM/Cache/"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Children are removed before their directory; one failing child does not stop the loop, the
	 * last IOException is kept and rethrown after it, and then the directory itself is not
	 * deleted.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		try {
			if (fileOrDirectory.exists()) {
				if (!fileOrDirectory.exists()) {
					throw new IllegalArgumentException(fileOrDirectory
							+ " does not exist");
				}
				else if (!fileOrDirectory.isDirectory()) {
					throw new IllegalArgumentException(fileOrDirectory
							+ " is not a directory");
				}

				IOException exception = null;
				File[] files = fileOrDirectory.listFiles();
				if (files == null) {
					String message = "Failed to list contents of "
							+ fileOrDirectory;
					throw new IOException(message);
				}
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					try {
						if (file.isDirectory()) {
							deleteRecursive(file);
						}
						else {
							boolean exists = file.exists();
							if (!file.delete()) {
								if (!exists) {
									throw new FileNotFoundException(
											"File does not exist: " + file);
								}
								String message = "Unable to delete file: " + file;
								throw new IOException(message);
							}
						}
					}
					catch (IOException e) {
						exception = e;
					}
				}

				if (exception != null) {
					throw exception;
				}
				fileOrDirectory.delete();
			}
		}
		catch (Throwable t) {
			// The unchecked cast is erased, so the original exception, checked or not, leaves this
			// method without a throws clause; writing "throw" lets the compiler treat the branch
			// as ending.
			throw CacheWriter.<RuntimeException>sneakyThrow(t);
		}
	}

	/**
	 * String.replace removes every "/mnt", e.g. "/mnt/sdcard/a.jpg" is checked as "/sdcard/a.jpg";
	 * a zero-length file counts as absent.
	 */
	public static boolean fileExists(String fileName) {
		boolean isExist = false;

		if (fileName.startsWith("/mnt")) {
			fileName = fileName.replace("/mnt", "");
		}

		File file = new File(fileName);
		DrawUtil.printLine("path:" + file.getPath());
		if (file.exists()) {
			DrawUtil.printLine("path:" + file.getPath() + " :" + file.length());
			if (file.length() > 0) {
				isExist = true;
			}
		}
		return isExist;
	}


	/**
	 * Decodes at full size, since inSampleSize is 1 and bounds-only decoding is off when
	 * decodeFile runs; returns null if decoding fails.
	 */
	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inSampleSize = 1;
			options.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				bitmap = null;
			}
		}
		catch (Exception e) {
			DrawUtil.printLine("loadImage error");
			e.printStackTrace();

		}
		return bitmap;
	}

	@Override
	public final void run() {
		try {
			File file = new File(this.path);
			File dir = new File(this.path.substring(0, this.path
					.lastIndexOf("/")));
			// The parent directory is taken from the text before the last "/" and created with any
			// missing ancestors.
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// An existing file is left untouched and still reported as status 1.
			if (!file.exists()) {

				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(this.data);
					fos.flush();
				} finally {
					fos.close();
				}
			}

			status = 1;

		}
		catch (Exception e) {
			e.printStackTrace();
			status = 2;
		}

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
