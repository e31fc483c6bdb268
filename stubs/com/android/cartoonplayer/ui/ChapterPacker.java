// Stand-in (not project code): packs images into a chapter file of the player's format (XOR tables zero).
package com.android.cartoonplayer.ui;

import com.android.cartoonplayer.brightness.JpegTables;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Stand-in chapter packer (not project code): makes a chapter file of the player's format from
 * images, one scene per image, as DownloadTaskManager and SceneLoader read it. Integers are in the
 * order ByteUtil.readInt reads them (low byte first); the XOR tables are zero, so every block is
 * stored as it is. Pages are ImageIO JPEGs at its default quality 75, split as JpegTables holds them.
 */
public final class ChapterPacker {
	static final int QUALITY = 75;
	static final int SCENE = 24;

	/** Packs the images, in order, into out (folders made as needed). */
	public static File pack(File out, File... images) throws IOException {
		int scenes = images.length, table = 14 + 3 * (scenes + 1);
		ByteArrayOutputStream script = new ByteArrayOutputStream();
		script.write(le(1, 2));
		script.write(new byte[12]);
		for (int s = 0; s < scenes; s++) {
			script.write(le(table + SCENE * s, 3));
		}
		script.write(new byte[3]);
		for (int s = 0; s < scenes; s++) {
			byte[] scene = new byte[SCENE];
			scene[4] = 0x11; // one k image
			scene[5] = 1; // one unit, at 0,0, no effect, no sound, no layer
			script.write(scene);
		}
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		head.write(new byte[] { (byte) 0xA1, 0, 0, 0 });
		head.write(Arrays.copyOf("stand-in chapter".getBytes("US-ASCII"), 32));
		head.write(le(script.size(), 4));
		script.writeTo(head);
		head.write(le(scenes, 2));
		ByteArrayOutputStream bodies = new ByteArrayOutputStream();
		int start = head.size() + 20 * scenes;
		for (int s = 0; s < scenes; s++) {
			BufferedImage image = ImageIO.read(images[s]);
			byte[] body = body(image);
			head.write(String.format("k%04d0", s).getBytes("US-ASCII"));
			head.write(QUALITY);
			head.write(le(image.getWidth(), 2));
			head.write(le(image.getHeight(), 2));
			head.write(0);
			head.write(le(start + bodies.size(), 4));
			head.write(le(body.length, 4));
			bodies.write(body);
		}
		out.getAbsoluteFile().getParentFile().mkdirs();
		OutputStream file = new FileOutputStream(out);
		head.writeTo(file);
		bodies.writeTo(file);
		file.close();
		return out;
	}

	/** The JPEG after the parts DownloadTaskManager.buildPageHeader puts back. */
	static byte[] body(BufferedImage image) throws IOException {
		BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		rgb.getGraphics().drawImage(image, 0, 0, null);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(rgb, "jpg", jpeg);
		byte[] all = jpeg.toByteArray();
		byte[] dqt = Arrays.copyOfRange(Files.readAllBytes(new File("src/main/assets/dqt.jpg").toPath()), (QUALITY / 5 - 8) * 138,
				(QUALITY / 5 - 7) * 138);
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		header.write(JpegTables.jpegHeader);
		header.write(dqt);
		header.write(JpegTables.sofHeader);
		header.write(new byte[] { (byte) (image.getHeight() >> 8), (byte) image.getHeight(), (byte) (image.getWidth() >> 8), (byte) image.getWidth() });
		header.write(JpegTables.huffmanTable);
		if (!Arrays.equals(header.toByteArray(), Arrays.copyOf(all, header.size()))) {
			throw new IOException("this JPEG writer does not split as JpegTables");
		}
		return Arrays.copyOfRange(all, header.size(), all.length);
	}

	static byte[] le(int value, int length) {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			bytes[i] = (byte) (value >> (8 * i));
		}
		return bytes;
	}
}
