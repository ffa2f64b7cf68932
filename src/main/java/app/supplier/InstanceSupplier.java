/*
 * An InstanceProvider whose get builds a new BudgetListAdapter on each call; SingletonHolder holds
 * one shared supplier.
 */
package app.supplier;

import app.di.InstanceProvider;

public final class InstanceSupplier implements InstanceProvider {

    public static final class SingletonHolder {
        public static final InstanceSupplier INSTANCE = new InstanceSupplier();
    }

    @Override
    public Object get() {
        return new BudgetListAdapter();
    }
}
