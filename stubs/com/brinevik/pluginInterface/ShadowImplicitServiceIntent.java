// Stand-in (not project code): Robolectric shadow applying a device's rule for action-only service intents.
package com.brinevik.pluginInterface;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Test shadow (not project code): Robolectric refuses every service intent without a component or
 * package; a device refuses it only when the app targets 21 or later, so this applies that rule.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowImplicitServiceIntent extends ShadowContextImpl {
	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		// Below 21 this passes silently, unlike Android, which logs a warning.
		if (service.getComponent() == null && service.getPackage() == null
				&& RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			throw new IllegalArgumentException("Service Intent must be explicit: " + service);
		}
	}
}
