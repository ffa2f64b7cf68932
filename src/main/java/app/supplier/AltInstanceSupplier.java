/*
 * An InstanceProvider whose get builds a new AltListAdapter on each call; AltSingletonHolder holds
 * one shared supplier.
 */
package app.supplier;

import app.di.InstanceProvider;

public final class AltInstanceSupplier implements InstanceProvider {

    public static final class AltSingletonHolder {
        public static final AltInstanceSupplier INSTANCE = new AltInstanceSupplier();
    }

    @Override
    public Object get() {
        return new AltListAdapter();
    }
}
