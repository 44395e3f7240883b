/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar;

public class RequestFCListEvent {
}
