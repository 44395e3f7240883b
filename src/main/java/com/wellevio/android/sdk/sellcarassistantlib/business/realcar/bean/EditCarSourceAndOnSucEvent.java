/*
 * Empty class with no fields or methods; only its type can tell one instance's purpose from
 * another.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

public class EditCarSourceAndOnSucEvent {
}
