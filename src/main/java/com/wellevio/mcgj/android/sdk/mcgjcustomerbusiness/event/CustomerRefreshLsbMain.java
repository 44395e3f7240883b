package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.event;

/**
 * RxBus event: the customer business changed something the resale home shows, so it reloads.
 */
public class CustomerRefreshLsbMain {
}
