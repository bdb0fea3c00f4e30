// Stand-in of Forge's event bus (Forge isn't served here): a listener gets the events of the type it
// takes, found with typetools as Forge's own bus does.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private record Listener(Class<?> type, Consumer<Event> consumer) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        listeners.add(new Listener(type, (Consumer<Event>) consumer));
    }

    /**
     * Unlike Forge's, this post returns nothing, not whether cancelled.
     */
    public void post(Event event) {
        for (Listener listener : listeners) {
            if (listener.type().isInstance(event)) {
                listener.consumer().accept(event);
            }
        }
    }
}
