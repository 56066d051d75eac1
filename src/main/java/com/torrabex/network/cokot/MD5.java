/*
 * Computes MD5 on top of DigestBase. Each 4-byte word arrives in processBlock and is stored
 * little-endian into a 16-word block, and a full block runs transform, which folds it into the
 * four state words. processLength writes the 64-bit bit count into words 14 and 15. digest
 * finishes, writes the state out as 16 little-endian bytes and resets, so the instance can be
 * reused.
 */
package com.torrabex.network.cokot;

public final class MD5 extends DigestBase {

	/**
	 * wordPos is the next free slot of block, 0..15; transform sets it back to 0.
	 */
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

	public static int digestLength() {
		return 16;
	}

	public final void processBlock(byte input[], int offset) {
		// The byte at offset is least significant: bytes 01 02 03 04 give 0x04030201.
		block[wordPos++] = input[offset] & 0xff | (input[offset + 1] & 0xff) << 8 | (input[offset + 2] & 0xff) << 16
				| (input[offset + 3] & 0xff) << 24;
		if (wordPos == 16)
			transform();
	}

	public final void processLength(long bitCount) {
		// At wordPos 15 there is no room for the two length words, so the current block is
		// compressed first and the length goes into a fresh zeroed block. Example: empty input
		// pads to one word (0x80, 0, 0, 0), so wordPos is 1 and the length 0 lands in the same
		// block.
		if (wordPos > 14)
			transform();
		// The low 32 bits of the bit count go first, then the high 32 bits.
		block[14] = (int) bitCount;
		block[15] = (int) (bitCount >>> 32);
	}

	private static void writeLE(int value, byte output[], int offset) {
		output[offset] = (byte) value;
		output[offset + 1] = (byte) (value >>> 8);
		output[offset + 2] = (byte) (value >>> 16);
		output[offset + 3] = (byte) (value >>> 24);
	}

	public final int digest(byte output[], int offset) {
		// finish ends with transform, so the state words already hold the final result here.
		finish();
		writeLE(stateA, output, offset);
		writeLE(stateB, output, offset + 4);
		writeLE(stateC, output, offset + 8);
		writeLE(stateD, output, offset + 12);
		// Resetting after output lets the same instance hash a new message without a separate
		// reset call.
		reset();
		return 16;
	}

	public final void reset() {
		super.reset();
		// Standard MD5 initial chaining values.
		stateA = 0x67452301;
		stateB = 0xefcdab89;
		stateC = 0x98badcfe;
		stateD = 0x10325476;
		wordPos = 0;
		for (int i = 0; i != block.length; i++)
			block[i] = 0;

	}
	private static int rotateLeft(int x, int n) {
		// Shift binds looser than subtraction, so this is x << n | x >>> (32 - n); n is between 4
		// and 23 in every call here.
		return x << n | x >>> 32 - n;
	}
	/**
	 * Takes each bit from y where x is 1 and from z where x is 0.
	 */
	private static int roundF(int x, int y, int z) {
		return x & y | ~x & z;
	}
	private static int roundG(int x, int y, int z) {
		// Takes each bit from x where z is 1 and from y where z is 0.
		return x & z | y & ~z;
	}
	private static int roundH(int x, int y, int z) {
		return x ^ y ^ z;
	}
	private static int roundI(int x, int y, int z) {
		return y ^ (x | ~z);
	}
	public final void transform() {
		// The work is done on copies so that the additions at the end can feed the old state
		// forward.
		int a = stateA;
		int b = stateB;
		int c = stateC;
		int d = stateD;
		// Each step adds a round function of the other three registers, one block word and a
		// constant, rotates, then adds the next register. Round one reads words 0..15 in order.
		// Constants written as negative hex add the same 32-bit value as their unsigned form,
		// because int addition wraps.
		a = rotateLeft(a + roundF(b, c, d) + block[0] - 0x28955b88, 7) + b;
		d = rotateLeft(d + roundF(a, b, c) + block[1] - 0x173848aa, 12) + a;
		c = rotateLeft(c + roundF(d, a, b) + block[2] + 0x242070db, 17) + d;
		b = rotateLeft(b + roundF(c, d, a) + block[3] - 0x3e423112, 22) + c;
		a = rotateLeft(a + roundF(b, c, d) + block[4] - 0xa83f051, 7) + b;
		d = rotateLeft(d + roundF(a, b, c) + block[5] + 0x4787c62a, 12) + a;
		c = rotateLeft(c + roundF(d, a, b) + block[6] - 0x57cfb9ed, 17) + d;
		b = rotateLeft(b + roundF(c, d, a) + block[7] - 0x2b96aff, 22) + c;
		a = rotateLeft(a + roundF(b, c, d) + block[8] + 0x698098d8, 7) + b;
		d = rotateLeft(d + roundF(a, b, c) + block[9] - 0x74bb0851, 12) + a;
		c = rotateLeft(c + roundF(d, a, b) + block[10] - 0xa44f, 17) + d;
		b = rotateLeft(b + roundF(c, d, a) + block[11] - 0x76a32842, 22) + c;
		a = rotateLeft(a + roundF(b, c, d) + block[12] + 0x6b901122, 7) + b;
		d = rotateLeft(d + roundF(a, b, c) + block[13] - 0x2678e6d, 12) + a;
		c = rotateLeft(c + roundF(d, a, b) + block[14] - 0x5986bc72, 17) + d;
		b = rotateLeft(b + roundF(c, d, a) + block[15] + 0x49b40821, 22) + c;
		// Round two reads word (1 + 5i) mod 16 at step i: 1, 6, 11, 0 and so on.
		a = rotateLeft(a + roundG(b, c, d) + block[1] - 0x9e1da9e, 5) + b;
		d = rotateLeft(d + roundG(a, b, c) + block[6] - 0x3fbf4cc0, 9) + a;
		c = rotateLeft(c + roundG(d, a, b) + block[11] + 0x265e5a51, 14) + d;
		b = rotateLeft(b + roundG(c, d, a) + block[0] - 0x16493856, 20) + c;
		a = rotateLeft(a + roundG(b, c, d) + block[5] - 0x29d0efa3, 5) + b;
		d = rotateLeft(d + roundG(a, b, c) + block[10] + 0x2441453, 9) + a;
		c = rotateLeft(c + roundG(d, a, b) + block[15] - 0x275e197f, 14) + d;
		b = rotateLeft(b + roundG(c, d, a) + block[4] - 0x182c0438, 20) + c;
		a = rotateLeft(a + roundG(b, c, d) + block[9] + 0x21e1cde6, 5) + b;
		d = rotateLeft(d + roundG(a, b, c) + block[14] - 0x3cc8f82a, 9) + a;
		c = rotateLeft(c + roundG(d, a, b) + block[3] - 0xb2af279, 14) + d;
		b = rotateLeft(b + roundG(c, d, a) + block[8] + 0x455a14ed, 20) + c;
		a = rotateLeft(a + roundG(b, c, d) + block[13] - 0x561c16fb, 5) + b;
		d = rotateLeft(d + roundG(a, b, c) + block[2] - 0x3105c08, 9) + a;
		c = rotateLeft(c + roundG(d, a, b) + block[7] + 0x676f02d9, 14) + d;
		b = rotateLeft(b + roundG(c, d, a) + block[12] - 0x72d5b376, 20) + c;
		// Round three reads word (5 + 3i) mod 16: 5, 8, 11, 14 and so on.
		a = rotateLeft(a + roundH(b, c, d) + block[5] - 0x5c6be, 4) + b;
		d = rotateLeft(d + roundH(a, b, c) + block[8] - 0x788e097f, 11) + a;
		c = rotateLeft(c + roundH(d, a, b) + block[11] + 0x6d9d6122, 16) + d;
		b = rotateLeft(b + roundH(c, d, a) + block[14] - 0x21ac7f4, 23) + c;
		a = rotateLeft(a + roundH(b, c, d) + block[1] - 0x5b4115bc, 4) + b;
		d = rotateLeft(d + roundH(a, b, c) + block[4] + 0x4bdecfa9, 11) + a;
		c = rotateLeft(c + roundH(d, a, b) + block[7] - 0x944b4a0, 16) + d;
		b = rotateLeft(b + roundH(c, d, a) + block[10] - 0x41404390, 23) + c;
		a = rotateLeft(a + roundH(b, c, d) + block[13] + 0x289b7ec6, 4) + b;
		d = rotateLeft(d + roundH(a, b, c) + block[0] - 0x155ed806, 11) + a;
		c = rotateLeft(c + roundH(d, a, b) + block[3] - 0x2b10cf7b, 16) + d;
		b = rotateLeft(b + roundH(c, d, a) + block[6] + 0x4881d05, 23) + c;
		a = rotateLeft(a + roundH(b, c, d) + block[9] - 0x262b2fc7, 4) + b;
		d = rotateLeft(d + roundH(a, b, c) + block[12] - 0x1924661b, 11) + a;
		c = rotateLeft(c + roundH(d, a, b) + block[15] + 0x1fa27cf8, 16) + d;
		b = rotateLeft(b + roundH(c, d, a) + block[2] - 0x3b53a99b, 23) + c;
		// Round four reads word 7i mod 16: 0, 7, 14, 5 and so on.
		a = rotateLeft(a + roundI(b, c, d) + block[0] - 0xbd6ddbc, 6) + b;
		d = rotateLeft(d + roundI(a, b, c) + block[7] + 0x432aff97, 10) + a;
		c = rotateLeft(c + roundI(d, a, b) + block[14] - 0x546bdc59, 15) + d;
		b = rotateLeft(b + roundI(c, d, a) + block[5] - 0x36c5fc7, 21) + c;
		a = rotateLeft(a + roundI(b, c, d) + block[12] + 0x655b59c3, 6) + b;
		d = rotateLeft(d + roundI(a, b, c) + block[3] - 0x70f3336e, 10) + a;
		c = rotateLeft(c + roundI(d, a, b) + block[10] - 0x100b83, 15) + d;
		b = rotateLeft(b + roundI(c, d, a) + block[1] - 0x7a7ba22f, 21) + c;
		a = rotateLeft(a + roundI(b, c, d) + block[8] + 0x6fa87e4f, 6) + b;
		d = rotateLeft(d + roundI(a, b, c) + block[15] - 0x1d31920, 10) + a;
		c = rotateLeft(c + roundI(d, a, b) + block[6] - 0x5cfebcec, 15) + d;
		b = rotateLeft(b + roundI(c, d, a) + block[13] + 0x4e0811a1, 21) + c;
		a = rotateLeft(a + roundI(b, c, d) + block[4] - 0x8ac817e, 6) + b;
		d = rotateLeft(d + roundI(a, b, c) + block[11] - 0x42c50dcb, 10) + a;
		c = rotateLeft(c + roundI(d, a, b) + block[2] + 0x2ad7d2bb, 15) + d;
		b = rotateLeft(b + roundI(c, d, a) + block[9] - 0x14792c6f, 21) + c;
		// Adding the working registers back into the state chains this block onto the earlier
		// ones.
		stateA += a;
		stateB += b;
		stateC += c;
		stateD += d;
		// Clearing matters because processLength relies on unused words being zero, which forms
		// the padding between data and length.
		wordPos = 0;
		for (int i = 0; i != block.length; i++)
			block[i] = 0;

	}

}
