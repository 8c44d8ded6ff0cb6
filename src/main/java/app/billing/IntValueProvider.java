/*
 * Supplies the FLAGS service's limit narrowed to int and, as a Consumer, calls onChanged on an
 * EventSource.Listener.
 */
package app.billing;

import services.AppServices;

import ads.Consumer;
import events.EventSource;

public final class IntValueProvider implements Supplier, Consumer {
	public static final IntValueProvider INSTANCE = new IntValueProvider();
	public static final IntValueProvider SECOND_INSTANCE = new IntValueProvider();

	@Override
	public Object get() {
		// loads FlagScopes before the flag is read
		FlagScope scope = FlagScopes.CURRENT;
		return (int) AppServices.FLAGS.get()
				.readLimit();
	}

	@Override
	public void accept(Object object) {
		((EventSource.Listener)object).onChanged();
	}
}
