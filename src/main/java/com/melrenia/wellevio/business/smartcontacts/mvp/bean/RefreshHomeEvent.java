/*
 * Declares no fields or methods, so only the type of an instance carries meaning.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

public class RefreshHomeEvent {
}
