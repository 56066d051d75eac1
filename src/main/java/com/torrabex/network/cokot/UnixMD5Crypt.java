package com.torrabex.network.cokot;

public final class UnixMD5Crypt {
	  private static void appendBase64(StringBuffer buffer, int word, int length) {
	    while (--length >= 0) {
	      buffer.append((char)ALPHABET[word & 0x3F]);

	      word >>= 6;
	    }
	  }

	  public static String crypt(String password, String salt) {
	    Tokenizer saltTokenizer = new Tokenizer(salt, "$");

	    saltTokenizer.nextToken();

	    // The first token is skipped; the next one is the salt.
	    byte[] passwordBytes = password.getBytes();
	    byte[] saltBytes     = saltTokenizer.nextToken().getBytes();

	    // Compute `digest A`.
	    MD5 digestA = new MD5();

	    // Pass 1: put the password.
	    digestA.update(passwordBytes, 0, passwordBytes.length);

	    // Pass 2: put the constant.
	    digestA.update("$1$".getBytes(), 0, "$1$".getBytes().length);

	    // Pass 3: put the salt.
	    digestA.update(saltBytes, 0, saltBytes.length);

	    // Compute `digest B`.
	    MD5 digestB = new MD5();

	    // Pass 1: put the password.
	    digestB.update(passwordBytes, 0, passwordBytes.length);

	    // Pass 2: put the salt.
	    digestB.update(saltBytes, 0, saltBytes.length);

	    // Pass 3: put the password.
	    digestB.update(passwordBytes, 0, passwordBytes.length);

	    // Finish `digest B`.
	    byte[] bufferDigestB = new byte[MD5.digestLength()];

	    digestB.digest(bufferDigestB, 0);

	    // Pass 1: put `digest B`.
	    for (int i = passwordBytes.length; i > 0; i -= 16) {
	      digestA.update(bufferDigestB, 0, (i <= 16 ? i : 16));
	    }

	    // Pass 2: for each bit of the password length, put a zero byte or the first password byte.
	    bufferDigestB = new byte[16];

	    for (int i = passwordBytes.length; i != 0; i >>>= 1) {
	      if ((i & 1) == 1) {
	        digestA.update(bufferDigestB, 0, 1);
	      }
	      else {
	        digestA.update(passwordBytes, 0, 1);
	      }
	    }

	    // Finish `digest A`
	    StringBuffer buffer = new StringBuffer();

	    buffer.append("$1$");
	    buffer.append(new String(saltBytes));
	    buffer.append('$');

	    bufferDigestB = new byte[MD5.digestLength()];

	    digestA.digest(bufferDigestB, 0);

	    // Mix in the password and the salt in a funny way.
	    for (int i = 0; i < 1000; i++) {
	      MD5 digestC = new MD5();

	      if ((i & 1) != 0) {
	        digestC.update(passwordBytes, 0, passwordBytes.length);
	      }
	      else {
	        digestC.update(bufferDigestB, 0, bufferDigestB.length);
	      }

	      if ((i % 3) != 0) {
	        digestC.update(saltBytes, 0, saltBytes.length);
	      }

	      if ((i % 7) != 0) {
	        digestC.update(passwordBytes, 0, passwordBytes.length);
	      }

	      if ((i & 1) != 0) {
	        digestC.update(bufferDigestB, 0, bufferDigestB.length);
	      }
	      else {
	        digestC.update(passwordBytes, 0, passwordBytes.length);
	      }

	      bufferDigestB = new byte[MD5.digestLength()];

	      digestC.digest(bufferDigestB, 0);
	    }

	    // Perform the final permutation.
	    int[] permute = {
	      bufferDigestB[0] & 0x7F | bufferDigestB[0] & 0x80,
	      bufferDigestB[1] & 0x7F | bufferDigestB[1] & 0x80,
	      bufferDigestB[2] & 0x7F | bufferDigestB[2] & 0x80,
	      bufferDigestB[3] & 0x7F | bufferDigestB[3] & 0x80,
	      bufferDigestB[4] & 0x7F | bufferDigestB[4] & 0x80,
	      bufferDigestB[5] & 0x7F | bufferDigestB[5] & 0x80,
	      bufferDigestB[6] & 0x7F | bufferDigestB[6] & 0x80,
	      bufferDigestB[7] & 0x7F | bufferDigestB[7] & 0x80,
	      bufferDigestB[8] & 0x7F | bufferDigestB[8] & 0x80,
	      bufferDigestB[9] & 0x7F | bufferDigestB[9] & 0x80,
	      bufferDigestB[10] & 0x7F | bufferDigestB[10] & 0x80,
	      bufferDigestB[11] & 0x7F | bufferDigestB[11] & 0x80,
	      bufferDigestB[12] & 0x7F | bufferDigestB[12] & 0x80,
	      bufferDigestB[13] & 0x7F | bufferDigestB[13] & 0x80,
	      bufferDigestB[14] & 0x7F | bufferDigestB[14] & 0x80,
	      bufferDigestB[15] & 0x7F | bufferDigestB[15] & 0x80
	    };

	    appendBase64(buffer, permute[0] << 16 | permute[6] << 8 | permute[12], 4);
	    appendBase64(buffer, permute[1] << 16 | permute[7] << 8 | permute[13], 4);
	    appendBase64(buffer, permute[2] << 16 | permute[8] << 8 | permute[14], 4);
	    appendBase64(buffer, permute[3] << 16 | permute[9] << 8 | permute[15], 4);
	    appendBase64(buffer, permute[4] << 16 | permute[10] << 8 | permute[5], 4);
	    appendBase64(buffer, permute[11], 2);

	    return buffer.toString();
	  }


	  /**
	   * Where to get the alphabet used for base-64 encoding.
	   */
	  public static final byte[] ALPHABET = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".getBytes();

	}
