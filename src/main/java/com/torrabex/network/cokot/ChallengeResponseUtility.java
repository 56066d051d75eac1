/*
 * Wraps the MD5 class in one-call digest helpers and encodes byte arrays as text with its own
 * 64-character alphabet. md5 builds a fresh MD5 per call, md5Shared reuses one static instance,
 * and md5Crypt returns the bytes of the UnixMD5Crypt string.
 */
package com.torrabex.network.cokot;

public class ChallengeResponseUtility {
       /**
     * do base 64 encoding of the specified byte array.
     */
    public static String base64Encode(byte[] v) {
        String CodeTab = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789._";
        String s = "";
        // t is the count of bytes after the last full group of three; the loop encodes full
        // groups, and the switch encodes the tail, writing '-' for each missing output character.
        // Example: the single byte 0xFF gives index 63, then (0xFF << 4) & 0x30 = 48, so "_w--".
        // An empty array returns "".
        int t = v.length % 3;
        int[] v2 = new int[v.length];
        // Masking with 0xff turns negative Java bytes into 0..255, so the right shifts below give
        // indexes in 0..63.
        for (int i = 0; i < v.length; i++)
            v2[i] = v[i] & 0xff;
        int i;
        for (i = 0; i < v.length - t; i += 3) {
            s += CodeTab.charAt(v2[i] >> 2);
            s += CodeTab.charAt(((v2[i] << 4) & 0x30) | (v2[i + 1] >> 4));
            s += CodeTab.charAt(((v2[i + 1] << 2) & 0x3c)
                    | (v2[i + 2] >> 6));
            s += CodeTab.charAt(v2[i + 2] & 0x3f);
        }
        switch (v.length - i) {
        case 2:
            s += CodeTab.charAt(v2[i] >> 2);
            s += CodeTab.charAt(((v2[i] << 4) & 0x30) | (v2[i + 1] >> 4));
            s += CodeTab.charAt(((v2[i + 1] << 2) & 0x3c));
            s += "-";
            break;

        case 1:
            s += CodeTab.charAt(v2[i] >> 2);
            s += CodeTab.charAt(((v2[i] << 4) & 0x30));
            s += "--";
            break;
        }
        return s;
    }
    
    /** compute the MD5 digest of the string's bytes */
    public static byte [] md5Bytes (String s)
    {
        return md5 (s.getBytes());
    }
    public static byte [] md5 (byte v [])
    {
        MD5 m = new MD5 ();
        m.update (v, 0, v.length);
        byte [] digest = new byte[MD5.digestLength()];
        m.digest (digest, 0);
        return digest;
    }
    // shared digest instance used by md5Shared
    public static final MD5 sharedDigest = new MD5 ();

    static public byte [] md5Shared (byte v [])
    {
        // Resetting drops any partial input that other code left on this public instance before v
        // is hashed.
        sharedDigest.reset();
        sharedDigest.update (v, 0, v.length);
        byte [] digest = new byte[MD5.digestLength()];
        sharedDigest.digest (digest, 0);
        return digest;
    }

    static public byte[] md5Crypt(String password, String salt) {
        return UnixMD5Crypt.crypt(password, salt).getBytes();
    }
}
