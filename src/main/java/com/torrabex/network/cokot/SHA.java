package com.torrabex.network.cokot;

public final class SHA {
	private int h[] = new int[5];
	private int w[] = new int[80];
	private int bufferPos;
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
	public final void update(byte abyte0[]) {
		update(abyte0, 0, abyte0.length);
	}

	private void update(byte abyte0[], int offset, int end) {
		for (int pos = offset; pos < end; pos++) {
			w[bufferPos / 4] <<= 8;
			w[bufferPos / 4] |= abyte0[pos] & 0xff;
			if (++bufferPos % 64 == 0) {
				processBlock();
				bufferPos = 0;
			}
			byteCount += 8L;
		}

	}
	public final byte[] digest() {
		byte abyte0[] = new byte[8];
		abyte0[0] = (byte) (byteCount >> 56);
		abyte0[1] = (byte) (byteCount >> 48);
		abyte0[2] = (byte) (byteCount >> 40);
		abyte0[3] = (byte) (byteCount >> 32);
		abyte0[4] = (byte) (byteCount >> 24);
		abyte0[5] = (byte) (byteCount >> 16);
		abyte0[6] = (byte) (byteCount >> 8);
		abyte0[7] = (byte) byteCount;
		update(padOne, 0, 1);
		for (; bufferPos != 56; update(zeroByte, 0, 1)); update(abyte0, 0, 8);
		byte abyte1[] = new byte[20];
		for (int i = 0; i < abyte1.length; i++) {
			abyte1[i] = (byte) (h[i / 4] >> 24);
			h[i / 4] <<= 8;
		}

		reset();
		return abyte1;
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
	private static int rotateLeft(int i, int j) {
		return i << j | i >>> 32 - j;
	}
	private void processBlock() {
		for (int j = 16; j <= 79; j++)
			w[j] = rotateLeft((w[j - 3] ^ w[j - 8] ^ w[j - 14] ^ w[j - 16]), 1);

		int i = h[0];
		int k = h[1];
		int l = h[2];
		int i1 = h[3];
		int j1 = h[4];
		for (int k1 = 0; k1 <= 19; k1++) {
			int l1 = rotateLeft(i, 5) + ((l ^ i1) & k ^ i1) + j1 + w[k1] + 0x5a827999;
			j1 = i1;
			i1 = l;
			l = rotateLeft(k, 30);
			k = i;
			i = l1;
		}

		for (int i2 = 20; i2 <= 39; i2++) {
			int j2 = rotateLeft(i, 5) + (k ^ l ^ i1) + j1 + w[i2] + 0x6ed9eba1;
			j1 = i1;
			i1 = l;
			l = rotateLeft(k, 30);
			k = i;
			i = j2;
		}

		for (int k2 = 40; k2 <= 59; k2++) {
			int l2 = rotateLeft(i, 5) + (k & l | i1 & (k | l)) + j1 + w[k2] + 0x8f1bbcdc;
			j1 = i1;
			i1 = l;
			l = rotateLeft(k, 30);
			k = i;
			i = l2;
		}

		for (int l3 = 60; l3 <= 79; l3++) {
			int i3 = rotateLeft(i, 5) + (k ^ l ^ i1) + j1 + w[l3] + 0xca62c1d6;
			j1 = i1;
			i1 = l;
			l = rotateLeft(k, 30);
			k = i;
			i = i3;
		}

		h[0] += i;
		h[1] += k;
		h[2] += l;
		h[3] += i1;
		h[4] += j1;
	}

	private static final byte padOne[] = {
		-128
	};
	private static final byte zeroByte[] = {
		0
	};

}
