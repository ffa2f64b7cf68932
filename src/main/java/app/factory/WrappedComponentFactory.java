package app.factory;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Factory of a named component: it creates the instance with the component's own factory, inside
 * a trace section that carries the component's name.
 */
public final class WrappedComponentFactory<T> implements ComponentFactory<T> {
    private final String name;
    private final Component<T> component;

    public WrappedComponentFactory(String name, Component<T> component) {
        this.name = name;
        this.component = component;
    }

    @Override
    public T create(ComponentContainer container) {
        Trace.beginSection(name);
        try {
            return component.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }
}
