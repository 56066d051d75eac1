/*
 * Buffers input into 4-byte words and hands each full word to processBlock while counting bytes.
 * finish pads with a 0x80 byte and zeros to a word boundary, passes the pre-padding bit length to
 * processLength, then calls transform.
 */
package com.torrabex.network.cokot;

public abstract class DigestBase {

	private long byteCount;
	private byte buffer[];
	private int bufferPos;

	public DigestBase() {
		buffer = new byte[4];
		bufferPos = 0;
	}

	public final void update(byte input) {
		buffer[bufferPos++] = input;
		if (bufferPos == buffer.length) {
			processBlock(buffer, 0);
			bufferPos = 0;
		}
		byteCount++;
	}

	public final void update(byte input[], int offset, int length) {
		int remaining;
		// First drain a partly filled word byte by byte, then pass whole words straight to
		// processBlock, then buffer the rest. A final, exactly full word takes the byte path,
		// which processes it as well.
		for (remaining = length; bufferPos != 0 && remaining > 0; remaining--) {
			update(input[offset]);
			offset++;
		}

		for (; remaining > buffer.length; remaining -= buffer.length) {
			processBlock(input, offset);
			offset += buffer.length;
			byteCount += buffer.length;
		}

		for (; remaining > 0; remaining--) {
			update(input[offset]);
			offset++;
		}

	}

	public final void finish() {
		// The bit length is taken before padding, so the padding bytes are not counted.
		long bitCount = byteCount << 3;
		update((byte) -128);
		for (; bufferPos != 0; update((byte) 0));
		processLength(bitCount);
		transform();
	}

	public void reset() {

		byteCount = 0L;
		bufferPos = 0;
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = 0;

	}
	public abstract void processBlock(byte[] input, int offset);
	public abstract void processLength(long bitCount);
	public abstract void transform();

}
