/*
 * Declares an empty class with no fields or methods.
 */
package com.torrabex.template;

public class StringParser {
}
