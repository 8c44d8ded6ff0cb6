/*
 * Keeps the application-wide Context taken from any given Context, rejecting a null input or a
 * null application context.
 */
package app.billing;

import android.content.Context;

import java.util.Objects;

import common.Checks;

public final class AppContextHolder
{
	public final Context appContext;
	public AppContextHolder(Context context) {
		Objects.requireNonNull(context, "null reference");
		Context applicationContext = context.getApplicationContext();
		Checks.checkNotNull(applicationContext);
		this.appContext = applicationContext;
	}
}
