package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Decodes a GIF on its own thread into full-size frames. The listener hears
 * onDecodeResult(true, n) after frame n (1 = the first), then onDecodeResult(true, -1) when all are
 * done, or onDecodeResult(false, -1) when the data is not a readable GIF.
 */
public final class GifDecoder extends Thread {
	public int width;
	public int height;
	private final byte[] data;
	private final DecodeListener listener;
	private final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	private final ArrayList<Integer> delays = new ArrayList<Integer>();
	private int current = 0;
	private int pos;

	public GifDecoder(byte[] data, DecodeListener listener) {
		this.data = data;
		this.listener = listener;
	}

	public synchronized int getFrameCount() {
		return frames.size();
	}

	/** The frame shown now. */
	public synchronized Bitmap getImage() {
		return frames.isEmpty() ? null : frames.get(current);
	}

	/** Moves to the next frame (after the last, the first) and returns its delay in ms. */
	public synchronized int nextFrame() {
		current = (current + 1) % frames.size();
		return delays.get(current);
	}

	private int u8() {
		return data[pos++] & 0xff;
	}

	private int u16() {
		return u8() | (u8() << 8);
	}

	private int[] colorTable(int packed) {
		int[] table = new int[1 << ((packed & 7) + 1)];
		for (int i = 0; i < table.length; i++)
			table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
		return table;
	}

	private byte[] subBlocks() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int n = u8(); n > 0; n = u8()) {
			out.write(data, pos, n);
			pos += n;
		}
		return out.toByteArray();
	}

	/** LZW-decodes count colour indexes. */
	static byte[] lzw(byte[] in, int minCodeSize, int count) {
		byte[] out = new byte[count];
		int clear = 1 << minCodeSize, end = clear + 1;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		int codeSize = minCodeSize + 1, next = clear + 2, old = -1, first = 0, bits = 0, buf = 0, n = 0, i = 0;
		for (int k = 0; k < clear; k++)
			suffix[k] = (byte) k;
		while (n < count) {
			while (bits < codeSize && i < in.length) {
				buf |= (in[i++] & 0xff) << bits;
				bits += 8;
			}
			if (bits < codeSize)
				break;
			int code = buf & ((1 << codeSize) - 1);
			buf >>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			if (code == end)
				break;
			if (old == -1) {
				out[n++] = suffix[code];
				old = first = code;
				continue;
			}
			int inCode = code, top = 0;
			if (code >= next) {
				stack[top++] = (byte) first;
				code = old;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			if (next < 4096) {
				prefix[next] = (short) old;
				suffix[next] = (byte) first;
				if (++next == (1 << codeSize) && codeSize < 12)
					codeSize++;
			}
			old = inCode;
			while (top > 0 && n < count)
				out[n++] = stack[--top];
		}
		return out;
	}

	@Override
	public void run() {
		try {
			if (data[0] != 'G' || data[1] != 'I' || data[2] != 'F')
				throw new IllegalArgumentException("not a GIF");
			pos = 6;
			width = u16();
			height = u16();
			int packed = u8();
			pos += 2;
			int[] global = (packed & 0x80) != 0 ? colorTable(packed) : null;
			int[] canvas = new int[width * height];
			int delay = 100, transparent = -1, dispose = 0;
			for (int block = u8(); block != 0x3b; block = u8()) {
				if (block == 0x21) {
					int label = u8();
					byte[] ext = subBlocks();
					if (label == 0xf9 && ext.length >= 4) {
						dispose = (ext[0] >> 2) & 7;
						delay = Math.max(20, ((ext[1] & 0xff) | ((ext[2] & 0xff) << 8)) * 10);
						transparent = (ext[0] & 1) != 0 ? ext[3] & 0xff : -1;
					}
				} else if (block == 0x2c) {
					int x = u16(), y = u16(), w = u16(), h = u16(), p = u8();
					int[] colors = (p & 0x80) != 0 ? colorTable(p) : global;
					int minCode = u8();
					byte[] pixels = lzw(subBlocks(), minCode, w * h);
					int[] before = canvas.clone();
					boolean interlaced = (p & 0x40) != 0;
					int row = 0, pass = 0, step = interlaced ? 8 : 1;
					for (int r = 0; r < h; r++) {
						for (int c = 0; c < w; c++) {
							int index = pixels[r * w + c] & 0xff;
							int cx = x + c, cy = y + row;
							if (index != transparent && cx < width && cy < height && index < colors.length)
								canvas[cy * width + cx] = colors[index];
						}
						row += step;
						while (interlaced && row >= h && pass < 3) {
							pass++;
							row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
							step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
						}
					}
					synchronized (this) {
						frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
						delays.add(delay);
					}
					if (dispose == 2)
						for (int r = y; r < Math.min(height, y + h); r++)
							for (int c = x; c < Math.min(width, x + w); c++)
								canvas[r * width + c] = 0;
					else if (dispose == 3)
						canvas = before;
					listener.onDecodeResult(true, frames.size());
					transparent = -1;
					dispose = 0;
				} else {
					throw new IllegalArgumentException("bad block");
				}
			}
			listener.onDecodeResult(true, -1);
		} catch (Exception e) {
			ErrorLogger.log(e);
			listener.onDecodeResult(false, -1);
		}
	}
}
