/*
 * Holds the app's custom permission name as a string constant.
 */
package com.melrenia.wellevio;

public final class Manifest {
	public static final class permission {
		public static final String wellevio = "getui.permission.GetuiService.com.zjw.wellevio";
	}
}
