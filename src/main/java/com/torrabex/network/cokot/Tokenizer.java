/*
 * Splits a string into tokens separated by characters from one or two delimiter sets, and serves
 * them through hasMoreTokens/nextToken/countTokens and the Enumeration interface. All three
 * queries drive the same private advance step. Each call to advance moves pos past one token or
 * one delimiter and reports whether a token was produced. hasMoreTokens and countTokens run ahead
 * this way and then restore pos and emptyToken, so only nextToken consumes input. Characters in
 * otherDelims both split the text and come back as one-character tokens. When emptyTokens is set,
 * a gap between adjacent delimiters or at either end yields an empty string.
 */
package com.torrabex.network.cokot;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class Tokenizer implements Enumeration {

    /**
     * delims only split the text; otherDelims split it and are also returned as tokens; either may
     * be null.
     */
    public String input, delims, otherDelims;
    public int length;
    /**
     * Index of the next character to scan, or -1 once the end is reached; an empty input starts at
     * -1.
     */
    public int pos;
    /**
     * Index the scan began at, used to detect a leading empty token.
     */
    public int start;
    /**
     * Highest char in both delimiter sets, so any larger char is known to be a non-delimiter
     * without an indexOf search.
     */
    public char maxChar;
    /**
     * True when the last step produced an empty token; it stops the same gap from producing a
     * second one.
     */
    public boolean emptyToken;

    public boolean emptyTokens;

    /**
     * Cached token count, where any negative value means unknown; nextToken decrements it, so -1
     * drifts to -2 and so on and still reads as unknown.
     */
    public int remaining;

    private Tokenizer(String text, String delimiter, String otherDelim) {
        this(text, delimiter, otherDelim, false);
    }

    /**
     * setDelims reads pos and length while they still hold defaults; setInput then resets start to
     * 0 and clears the cached count.
     */
    private Tokenizer(String text, String delimiter, String otherDelim, boolean returnEmptyTokens) {
        setDelims(delimiter, otherDelim);
        setInput(text);
        setEmptyTokens(returnEmptyTokens);
    }

    /**
     * Public entry point with no returned delimiters and no empty tokens. Example: "a,b" with ","
     * yields "a", then "b".
     */
    public Tokenizer(String text, String delimiter) {
        this(text, delimiter, null);
    }

    private void setInput(String text) {
        if (text == null) {
            throw new NullPointerException();
        }
        this.input = text;
        length = text.length();
        emptyToken = false;
        pos = length <= 0 ? -1 : 0;
        start = 0;
        remaining = -1;
    }

    private void setDelims(String delims, String other) {
        this.delims = delims;
        this.otherDelims = other;
        start = pos == -1 ? length : pos;
        maxChar = 0;
        for (int i = 0; delims != null && i < delims.length(); i++) {
            if (maxChar < delims.charAt(i)) {
                maxChar = delims.charAt(i);
            }
        }
        for (int i = 0; other != null && i < other.length(); i++) {
            if (maxChar < other.charAt(i)) {
                maxChar = other.charAt(i);
            }
        }

        remaining = -1;
    }

    /**
     * Answers from the cached count when it is known. Otherwise it looks ahead with advance until
     * a real token appears or nothing moves, then restores the scan state.
     */
    public final boolean hasMoreTokens() {
        if (remaining == 0) {
            return false;
        }
        if (remaining > 0) {
            return true;
        }
        int save_pos = pos;
        boolean save_emptyToken = emptyToken;
        do {
            int pos_old = pos;
            boolean emptyToken_old = emptyToken;
            boolean was_real_token = advance();
            // advance leaves both pos and emptyToken unchanged only at the end of input.
            if (pos == pos_old && emptyToken == emptyToken_old) {
                break;
            }
            if (was_real_token) {
                pos = save_pos;
                emptyToken = save_emptyToken;
                return true;
            }
        } while (true);
        pos = save_pos;
        emptyToken = save_emptyToken;
        return false;
    }

    public final String nextToken() {
        int pos_old = pos;
        boolean emptyToken_old = emptyToken;
        boolean was_real_token = advance();
        // Plain delimiters make advance return false but still move pos, so the loop skips them;
        // when nothing moves, the input is spent.
        while (pos != pos_old || emptyToken != emptyToken_old) {
            if (was_real_token) {
                remaining--;
                // An empty token returns ""; otherwise the token runs from the old position to the
                // new one, or to the end when pos became -1. Example: "a,b" from pos 2 reaches -1,
                // giving "b".
                return emptyToken ? "" : input.substring(pos_old, pos == -1 ? length : pos);
            }
            pos_old = pos;
            emptyToken_old = emptyToken;
            was_real_token = advance();
        }
        throw new NoSuchElementException();
    }

    /**
     * Counts real tokens over all remaining input with the same lookahead, restores the scan
     * position and caches the result in remaining.
     */
    public final int countTokens() {
        if (remaining >= 0) {
            return remaining;
        }
        int count = 0;
        int save_pos = pos;
        boolean save_emptyToken = emptyToken;
        do {
            int pos_old = pos;
            boolean emptyToken_old = emptyToken;
            boolean was_real_token = advance();
            if (pos == pos_old && emptyToken == emptyToken_old) {
                break;
            }
            if (was_real_token) {
                ++count;
            }
        } while (true);
        pos = save_pos;
        emptyToken = save_emptyToken;
        return remaining = count;
    }

    /**
     * Takes one step and returns true only when it produced a token: a run of non-delimiters, one
     * otherDelims char, or an empty token. Skipping an ordinary delimiter returns false with pos
     * moved; at the end it returns false with nothing changed.
     */
    private boolean advance() {
        // Leading empty token: at the scan start, either the input is empty or its first char is a
        // delimiter.
        if (emptyTokens && !emptyToken && (start == pos || pos == -1 && length == start)) {
            if (length == start) {
                emptyToken = true;
                return true;
            } else {
                char charAt = input.charAt(pos);
                if (charAt <= maxChar && delims != null && delims.indexOf(charAt) != -1 || otherDelims != null && otherDelims.indexOf(charAt) != -1) {
                    emptyToken = true;
                    return true;
                }
            }
        }
        if (pos != -1) {
            char charAt = input.charAt(pos);
            // Two adjacent delimiters leave an empty token between them. Example: "a,,b" gives
            // "a", "", "b".
            if (emptyTokens && !emptyToken && pos > start) {
                char prevChar = input.charAt(pos - 1);
                if (!(charAt > maxChar || prevChar > maxChar
                        || !(delims != null && delims.indexOf(charAt) != -1
                        || otherDelims != null && otherDelims.indexOf(charAt) != -1)
                        || !(delims != null && delims.indexOf(prevChar) != -1
                        || otherDelims != null && otherDelims.indexOf(prevChar) != -1))) {
                    emptyToken = true;
                    return true;
                }
            }
            // Used only when the current char starts a non-delimiter run; pos then jumps to the
            // next delimiter, or to -1 if none remains.
            int newPos = pos >= length - 1 ? -1 : findDelim(pos + 1);
            if (charAt > maxChar
                    || !(delims != null && delims.indexOf(charAt) != -1
                    || otherDelims != null && otherDelims.indexOf(charAt) != -1)) {
                pos = newPos;
                emptyToken = false;
                return true;
            }
            if (otherDelims != null && otherDelims.indexOf(charAt) != -1) {
                pos = pos >= length - 1 ? -1 : pos + 1;
                emptyToken = false;
                return true;
            } else {
                pos = pos >= length - 1 ? -1 : pos + 1;
                emptyToken = false;
                return false;
            }
        } else {
            char charAt;
            // A trailing delimiter yields one empty token at the end; emptyToken then stops a
            // repeat.
            if (emptyTokens && !emptyToken && length > 0) {
                charAt = input.charAt(length - 1);
                if (!(charAt > maxChar
                        || !(delims != null && delims.indexOf(charAt) != -1
                        || otherDelims != null && otherDelims.indexOf(charAt) != -1))) {
                    emptyToken = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first char from pos on that is in either delimiter set, or -1 when
     * there is none. Callers pass an index below length.
     */
    private int findDelim(int pos) {
        do {
            char charAt = input.charAt(pos);
            if (charAt <= maxChar
                    && (delims != null && delims.indexOf(charAt) != -1
                    || otherDelims != null && otherDelims.indexOf(charAt) != -1)) {
                return pos;
            }
            if (pos == length - 1) {
                return -1;
            }
            pos++;
        } while (true);
    }

    public final boolean hasMoreElements() {
        return hasMoreTokens();
    }

    public final Object nextElement() {
        return nextToken();
    }

    private void setEmptyTokens(boolean b) {
        remaining = -1;
        this.emptyTokens = b;
    }
}
