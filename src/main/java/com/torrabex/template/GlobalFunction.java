/*
 * Static helpers for text layout and status names. splitMessage wraps a message into lines that
 * fit a pixel width. cutString trims text to a width. getStringStatus maps a status code to its
 * display name. The width helpers measure with the plain font at the current FONT_SIZE.
 */
package com.torrabex.template;

import com.torrabex.network.Session;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class GlobalFunction {

    /**
     * Builds lines from pieces that each end at the next space, newline or dot, or at the message
     * end, adding pieces while the line still fits. Separators stay at the end of their piece, so
     * a newline alone does not force a break. Example: "hi there" at a width fitting 5 characters
     * gives "hi " and "there".
     */
    public static Vector splitMessage(String message, int widthx, String prefix) {
        Vector strings = new Vector();
        // Informasi Awal.
        int length = message.length();
        int width = widthx;
        Font font = GlobalVariable.FONT[GlobalVariable.FONT_SIZE];
        // Value default untuk mencari ".", " ", dan "\n"
        int position = 0;

        while (position < length) {
            // Informasi Looping.
            boolean nextLine = false;
            String msg = "";

            while (!nextLine && position < length) {
                // Cari position " ", "\n" dan "."
                int space = message.indexOf(" ", position);
                int enter = message.indexOf("\n", position);
                int dot = message.indexOf(".", position);
                // Cari yang terdekat.
                int minimum = space != -1 && enter != -1 ? Math.min(space, enter) : space != -1 && enter == -1 ? space : space == -1 && enter != -1 ? enter : -1;
                minimum = minimum != -1 && dot != -1 ? Math.min(minimum, dot) : minimum != -1 && dot == -1 ? minimum : minimum == -1 && dot != -1 ? dot : -1;
                minimum = minimum == -1 ? length - 1 : minimum;
                String sub = message.substring(position, minimum + 1);
                // A piece wider than a whole line is kept on its own line
                if (msg.length() > 0 && font.stringWidth(msg + sub) > width) {
                    nextLine = true;
                    message = message.substring(position);
                    length = message.length();
                    position = 0;
                } else {
                    msg += sub;
                    position = minimum + 1;
                }
            }
            if (msg.length() > 0) {
                strings.addElement(prefix + msg);
            }
        }
        return strings;
    }

    /**
     * Adds characters one at a time until the next one would push the width past pixel. It returns
     * the longest prefix that fits, or "" when even the first character does not.
     */
    public static String cutString(String text, int pixel) {
        String result = "";
        char[] chars = text.toCharArray();
        boolean done = false;
        for (int i = 0; i < chars.length && !done; i++) {
            String candidate = result + chars[i];
            // Cari lebar tiap candidate
            int width = GlobalVariable.FONT[GlobalVariable.FONT_SIZE].stringWidth(candidate);
            if (width > pixel) {
                done = true;
            } else {
                result += chars[i];
            }
        }
        return result;
    }

    /**
     * Codes 0 to 9 and 999 have fixed names and the session's offline constant gives "Offline";
     * any other code gives an empty string.
     */
    public static String getStringStatus(long status) {
        if (status == 0L) {
            return "Available";
        }
        if (status == 1L) {
            return "Be right back";
        }
        if (status == 2L) {
            return "Busy";
        }
        if (status == 3L) {
            return "Not at home";
        }
        if (status == 4L) {
            return "Not at desk";
        }
        if (status == 5L) {
            return "Not in office";
        }
        if (status == 6L) {
            return "On the phone";
        }
        if (status == 7L) {
            return "On vacation";
        }
        if (status == 8L) {
            return "Out to lunch";
        }
        if (status == 9L) {
            return "Stepped out";
        }
        if (status == 999L) {
            return "Zzz";
        }
        if (status == Session.OFFLINE) {
            return "Offline";
        }
        return "";
    }
}
