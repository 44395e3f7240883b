/*
 * Declares an empty public class AAA with no fields or methods of its own.
 */
package com.melrenia.wellevio.business.share;

public class AAA {
}
