package com.torrabex.network.cokot;

public abstract class DigestBase {

	private long byteCount;
	private byte buffer[];
	private int bufferPos;

	public DigestBase() {
		buffer = new byte[4];
		bufferPos = 0;
	}

	public final void update(byte byte0) {
		buffer[bufferPos++] = byte0;
		if (bufferPos == buffer.length) {
			processBlock(buffer, 0);
			bufferPos = 0;
		}
		byteCount++;
	}

	public final void update(byte abyte0[], int i, int j) {
		int l;
		for (l = j; bufferPos != 0 && l > 0; l--) {
			update(abyte0[i]);
			i++;
		}

		for (; l > buffer.length; l -= buffer.length) {
			processBlock(abyte0, i);
			i += buffer.length;
			byteCount += buffer.length;
		}

		for (; l > 0; l--) {
			update(abyte0[i]);
			i++;
		}

	}

	public final void finish() {
		long l = byteCount << 3;
		update((byte) -128);
		for (; bufferPos != 0; update((byte) 0));
		processLength(l);
		transform();
	}

	public void reset() {

		byteCount = 0L;
		bufferPos = 0;
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = 0;

	}
	public abstract void processBlock(byte[] abyte0, int i);
	public abstract void processLength(long l);
	public abstract void transform();

}
