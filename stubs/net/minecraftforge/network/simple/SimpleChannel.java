// Stand-in of Forge's SimpleChannel (Forge isn't served here): no real network, a message sent to
// the server is encoded, decoded and handled for the server-side player the host connected.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    /** The server-side player at the other end of this client's connection; the host sets it. */
    public static ServerPlayer serverPlayer;

    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void deliver(Object message) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buffer);
            NetworkEvent.Context context = new NetworkEvent.Context(serverPlayer);
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Ignores index; Forge writes it as the packet's discriminator.
        messages.put(type, new Message<>(type, encoder, decoder, handler));
    }

    public void sendToServer(Object message) {
        messages.get(message.getClass()).deliver(message);
    }
}
