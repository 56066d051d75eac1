/*
 * Computes a 20-byte SHA-1 digest. update packs bytes big-endian into the first 16 words of w and
 * runs processBlock every 64 bytes; processBlock expands w to 80 words and mixes it into the five
 * state words in h. digest appends a 0x80 byte, zeros and the 64-bit length, reads h out
 * big-endian and resets.
 */
package com.torrabex.network.cokot;

public final class SHA {
	private int h[] = new int[5];
	private int w[] = new int[80];
	private int bufferPos;
	/**
	 * Despite its name this holds the message length in bits, because update adds 8 per byte.
	 */
	public long byteCount;

	public SHA() {
		initState();
		clearW();

	}
	public final void reset() {
		byteCount = 0L;
		bufferPos = 0;
		initState();
		clearW();

	}
	public final void update(byte input[]) {
		update(input, 0, input.length);
	}

	private void update(byte input[], int offset, int end) {
		for (int pos = offset; pos < end; pos++) {
			// Shifting left by 8 four times replaces every old bit of the word, so w[0..15] need
			// no clearing between blocks.
			w[bufferPos / 4] <<= 8;
			w[bufferPos / 4] |= input[pos] & 0xff;
			if (++bufferPos % 64 == 0) {
				processBlock();
				bufferPos = 0;
			}
			byteCount += 8L;
		}

	}
	public final byte[] digest() {
		byte lengthBytes[] = new byte[8];
		// The length is captured before padding, so the appended bytes are not counted.
		lengthBytes[0] = (byte) (byteCount >> 56);
		lengthBytes[1] = (byte) (byteCount >> 48);
		lengthBytes[2] = (byte) (byteCount >> 40);
		lengthBytes[3] = (byte) (byteCount >> 32);
		lengthBytes[4] = (byte) (byteCount >> 24);
		lengthBytes[5] = (byte) (byteCount >> 16);
		lengthBytes[6] = (byte) (byteCount >> 8);
		lengthBytes[7] = (byte) byteCount;
		update(padOne, 0, 1);
		// Zeros continue until 56 bytes sit in the block. If the 0x80 byte left more than 56, the
		// loop passes 64, processes that block and pads a new one. The 8 length bytes then fill
		// the block to 64 and trigger processBlock. Example: 3 input bytes give a length of 24 and
		// a single block.
		for (; bufferPos != 56; update(zeroByte, 0, 1)); update(lengthBytes, 0, 8);
		byte digest[] = new byte[20];
		for (int i = 0; i < digest.length; i++) {
			// Takes the top byte of each state word and then shifts it out; this destroys h, and
			// reset restores it.
			digest[i] = (byte) (h[i / 4] >> 24);
			h[i / 4] <<= 8;
		}

		reset();
		return digest;
	}
	private void initState() {
		h[0] = 0x67452301;
		h[1] = 0xefcdab89;
		h[2] = 0x98badcfe;
		h[3] = 0x10325476;
		h[4] = 0xc3d2e1f0;
	}
	private void clearW() {
		for (int i = 0; i < w.length; i++)
			w[i] = 0;
	}
	private static int rotateLeft(int x, int n) {
		return x << n | x >>> 32 - n;
	}
	private void processBlock() {
		for (int t = 16; t <= 79; t++)
			w[t] = rotateLeft((w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16]), 1);

		int a = h[0];
		int b = h[1];
		int c = h[2];
		int d = h[3];
		int e = h[4];
		for (int t = 0; t <= 19; t++) {
			// Precedence makes this ((c ^ d) & b) ^ d, which picks c where b is 1 and d where b is
			// 0.
			int temp = rotateLeft(a, 5) + ((c ^ d) & b ^ d) + e + w[t] + 0x5a827999;
			e = d;
			d = c;
			c = rotateLeft(b, 30);
			b = a;
			a = temp;
		}

		for (int t = 20; t <= 39; t++) {
			int temp = rotateLeft(a, 5) + (b ^ c ^ d) + e + w[t] + 0x6ed9eba1;
			e = d;
			d = c;
			c = rotateLeft(b, 30);
			b = a;
			a = temp;
		}

		for (int t = 40; t <= 59; t++) {
			// Bitwise majority of b, c and d.
			int temp = rotateLeft(a, 5) + (b & c | d & (b | c)) + e + w[t] + 0x8f1bbcdc;
			e = d;
			d = c;
			c = rotateLeft(b, 30);
			b = a;
			a = temp;
		}

		for (int t = 60; t <= 79; t++) {
			int temp = rotateLeft(a, 5) + (b ^ c ^ d) + e + w[t] + 0xca62c1d6;
			e = d;
			d = c;
			c = rotateLeft(b, 30);
			b = a;
			a = temp;
		}

		h[0] += a;
		h[1] += b;
		h[2] += c;
		h[3] += d;
		h[4] += e;
	}

	private static final byte padOne[] = {
		-128
	};
	private static final byte zeroByte[] = {
		0
	};

}
