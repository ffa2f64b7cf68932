/*
 * Rebuilds a registrar's component list in the same order and at the same length. Components
 * without a name pass through untouched; each named one is swapped for the result of withFactory,
 * given a WrappedComponentFactory built from that name and the original component.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

import app.factory.WrappedComponentFactory;

public class ComponentWrapper implements ComponentRegistrarProcessor {
    // Replaces the factory of every named component with a wrapper that knows the component's name.
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (Component<?> component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                WrappedComponentFactory factory = new WrappedComponentFactory(name, component);
                // The list receives what withFactory returns, so the loop variable must be
                // reassigned here or the unwrapped component would be added.
                component = component.withFactory(factory);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
