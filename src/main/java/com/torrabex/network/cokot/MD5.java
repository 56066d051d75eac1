package com.torrabex.network.cokot;

public final class MD5 extends DigestBase {

	private int wordPos;
	private int block[];
	private int stateA;
	private int stateB;
	private int stateC;
	private int stateD;

	public MD5() {
		block = new int[16];
		reset();
	}

	public static int blockLength() {
		return 16;
	}

	public final void processBlock(byte abyte0[], int i) {
		block[wordPos++] = abyte0[i] & 0xff | (abyte0[i + 1] & 0xff) << 8 | (abyte0[i + 2] & 0xff) << 16
				| (abyte0[i + 3] & 0xff) << 24;
		if (wordPos == 16)
			transform();
	}

	public final void processLength(long l) {
		if (wordPos > 14)
			transform();
		block[14] = (int) l;
		block[15] = (int) (l >>> 32);
	}

	private static void writeLE(int i, byte abyte0[], int j) {
		abyte0[j] = (byte) i;
		abyte0[j + 1] = (byte) (i >>> 8);
		abyte0[j + 2] = (byte) (i >>> 16);
		abyte0[j + 3] = (byte) (i >>> 24);
	}

	public final int digest(byte abyte0[], int i) {
		finish();
		writeLE(stateA, abyte0, i);
		writeLE(stateB, abyte0, i + 4);
		writeLE(stateC, abyte0, i + 8);
		writeLE(stateD, abyte0, i + 12);
		reset();
		return 16;
	}

	public final void reset() {
		super.reset();
		stateA = 0x67452301;
		stateB = 0xefcdab89;
		stateC = 0x98badcfe;
		stateD = 0x10325476;
		wordPos = 0;
		for (int i = 0; i != block.length; i++)
			block[i] = 0;

	}
	private static int rotateLeft(int i, int j) {
		return i << j | i >>> 32 - j;
	}
	private static int roundF(int i, int j, int k) {
		return i & j | ~i & k;
	}
	private static int roundG(int i, int j, int k) {
		return i & k | j & ~k;
	}
	private static int roundH(int i, int j, int k) {
		return i ^ j ^ k;
	}
	private static int roundI(int i, int j, int k) {
		return j ^ (i | ~k);
	}
	public final void transform() {
		int i = stateA;
		int j = stateB;
		int k = stateC;
		int l = stateD;
		i = rotateLeft(i + roundF(j, k, l) + block[0] - 0x28955b88, 7) + j;
		l = rotateLeft(l + roundF(i, j, k) + block[1] - 0x173848aa, 12) + i;
		k = rotateLeft(k + roundF(l, i, j) + block[2] + 0x242070db, 17) + l;
		j = rotateLeft(j + roundF(k, l, i) + block[3] - 0x3e423112, 22) + k;
		i = rotateLeft(i + roundF(j, k, l) + block[4] - 0xa83f051, 7) + j;
		l = rotateLeft(l + roundF(i, j, k) + block[5] + 0x4787c62a, 12) + i;
		k = rotateLeft(k + roundF(l, i, j) + block[6] - 0x57cfb9ed, 17) + l;
		j = rotateLeft(j + roundF(k, l, i) + block[7] - 0x2b96aff, 22) + k;
		i = rotateLeft(i + roundF(j, k, l) + block[8] + 0x698098d8, 7) + j;
		l = rotateLeft(l + roundF(i, j, k) + block[9] - 0x74bb0851, 12) + i;
		k = rotateLeft(k + roundF(l, i, j) + block[10] - 0xa44f, 17) + l;
		j = rotateLeft(j + roundF(k, l, i) + block[11] - 0x76a32842, 22) + k;
		i = rotateLeft(i + roundF(j, k, l) + block[12] + 0x6b901122, 7) + j;
		l = rotateLeft(l + roundF(i, j, k) + block[13] - 0x2678e6d, 12) + i;
		k = rotateLeft(k + roundF(l, i, j) + block[14] - 0x5986bc72, 17) + l;
		j = rotateLeft(j + roundF(k, l, i) + block[15] + 0x49b40821, 22) + k;
		i = rotateLeft(i + roundG(j, k, l) + block[1] - 0x9e1da9e, 5) + j;
		l = rotateLeft(l + roundG(i, j, k) + block[6] - 0x3fbf4cc0, 9) + i;
		k = rotateLeft(k + roundG(l, i, j) + block[11] + 0x265e5a51, 14) + l;
		j = rotateLeft(j + roundG(k, l, i) + block[0] - 0x16493856, 20) + k;
		i = rotateLeft(i + roundG(j, k, l) + block[5] - 0x29d0efa3, 5) + j;
		l = rotateLeft(l + roundG(i, j, k) + block[10] + 0x2441453, 9) + i;
		k = rotateLeft(k + roundG(l, i, j) + block[15] - 0x275e197f, 14) + l;
		j = rotateLeft(j + roundG(k, l, i) + block[4] - 0x182c0438, 20) + k;
		i = rotateLeft(i + roundG(j, k, l) + block[9] + 0x21e1cde6, 5) + j;
		l = rotateLeft(l + roundG(i, j, k) + block[14] - 0x3cc8f82a, 9) + i;
		k = rotateLeft(k + roundG(l, i, j) + block[3] - 0xb2af279, 14) + l;
		j = rotateLeft(j + roundG(k, l, i) + block[8] + 0x455a14ed, 20) + k;
		i = rotateLeft(i + roundG(j, k, l) + block[13] - 0x561c16fb, 5) + j;
		l = rotateLeft(l + roundG(i, j, k) + block[2] - 0x3105c08, 9) + i;
		k = rotateLeft(k + roundG(l, i, j) + block[7] + 0x676f02d9, 14) + l;
		j = rotateLeft(j + roundG(k, l, i) + block[12] - 0x72d5b376, 20) + k;
		i = rotateLeft(i + roundH(j, k, l) + block[5] - 0x5c6be, 4) + j;
		l = rotateLeft(l + roundH(i, j, k) + block[8] - 0x788e097f, 11) + i;
		k = rotateLeft(k + roundH(l, i, j) + block[11] + 0x6d9d6122, 16) + l;
		j = rotateLeft(j + roundH(k, l, i) + block[14] - 0x21ac7f4, 23) + k;
		i = rotateLeft(i + roundH(j, k, l) + block[1] - 0x5b4115bc, 4) + j;
		l = rotateLeft(l + roundH(i, j, k) + block[4] + 0x4bdecfa9, 11) + i;
		k = rotateLeft(k + roundH(l, i, j) + block[7] - 0x944b4a0, 16) + l;
		j = rotateLeft(j + roundH(k, l, i) + block[10] - 0x41404390, 23) + k;
		i = rotateLeft(i + roundH(j, k, l) + block[13] + 0x289b7ec6, 4) + j;
		l = rotateLeft(l + roundH(i, j, k) + block[0] - 0x155ed806, 11) + i;
		k = rotateLeft(k + roundH(l, i, j) + block[3] - 0x2b10cf7b, 16) + l;
		j = rotateLeft(j + roundH(k, l, i) + block[6] + 0x4881d05, 23) + k;
		i = rotateLeft(i + roundH(j, k, l) + block[9] - 0x262b2fc7, 4) + j;
		l = rotateLeft(l + roundH(i, j, k) + block[12] - 0x1924661b, 11) + i;
		k = rotateLeft(k + roundH(l, i, j) + block[15] + 0x1fa27cf8, 16) + l;
		j = rotateLeft(j + roundH(k, l, i) + block[2] - 0x3b53a99b, 23) + k;
		i = rotateLeft(i + roundI(j, k, l) + block[0] - 0xbd6ddbc, 6) + j;
		l = rotateLeft(l + roundI(i, j, k) + block[7] + 0x432aff97, 10) + i;
		k = rotateLeft(k + roundI(l, i, j) + block[14] - 0x546bdc59, 15) + l;
		j = rotateLeft(j + roundI(k, l, i) + block[5] - 0x36c5fc7, 21) + k;
		i = rotateLeft(i + roundI(j, k, l) + block[12] + 0x655b59c3, 6) + j;
		l = rotateLeft(l + roundI(i, j, k) + block[3] - 0x70f3336e, 10) + i;
		k = rotateLeft(k + roundI(l, i, j) + block[10] - 0x100b83, 15) + l;
		j = rotateLeft(j + roundI(k, l, i) + block[1] - 0x7a7ba22f, 21) + k;
		i = rotateLeft(i + roundI(j, k, l) + block[8] + 0x6fa87e4f, 6) + j;
		l = rotateLeft(l + roundI(i, j, k) + block[15] - 0x1d31920, 10) + i;
		k = rotateLeft(k + roundI(l, i, j) + block[6] - 0x5cfebcec, 15) + l;
		j = rotateLeft(j + roundI(k, l, i) + block[13] + 0x4e0811a1, 21) + k;
		i = rotateLeft(i + roundI(j, k, l) + block[4] - 0x8ac817e, 6) + j;
		l = rotateLeft(l + roundI(i, j, k) + block[11] - 0x42c50dcb, 10) + i;
		k = rotateLeft(k + roundI(l, i, j) + block[2] + 0x2ad7d2bb, 15) + l;
		j = rotateLeft(j + roundI(k, l, i) + block[9] - 0x14792c6f, 21) + k;
		stateA += i;
		stateB += j;
		stateC += k;
		stateD += l;
		wordPos = 0;
		for (int i1 = 0; i1 != block.length; i1++)
			block[i1] = 0;

	}

}
