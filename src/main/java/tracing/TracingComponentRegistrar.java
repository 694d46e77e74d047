/*
 * Rewrites the components of a Firebase ComponentRegistrar so that building each named component
 * is recorded as an Android trace section carrying its name. Unnamed components pass through as
 * they are, and the output keeps the registrar's order.
 */
package tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        final List<Component<?>> out = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            final String tag = component.getName();
            if (tag != null) {
                // The original is captured in a separate final variable because component is
                // reassigned next; the wrapper must call the original factory, or it would call
                // itself.
                final Component<?> untraced = component;
                // Named components get a factory that runs inside a trace section
                component = ((Component) component).withFactory((ComponentContainer obj) -> runTraced(tag, untraced, obj));
            }
            out.add(component);
        }
        return out;
    }

    private static Object runTraced(final String name, final Component<?> component,
                                    final ComponentContainer obj) {
        // finally closes the section even when the factory throws, which keeps begin and end calls
        // paired on this thread.
        try {
            TraceSections.beginSection(name);
            return component.getFactory().create(obj);
        } finally {
            TraceSections.endSection();
        }
    }
}
