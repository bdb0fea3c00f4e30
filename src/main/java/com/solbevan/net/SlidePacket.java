/*
 * Carries one boolean from a client to the server: encode and decode write and read it in the same
 * order, and handle queues the change to the sender's sliding state onto the main thread.
 */
package com.solbevan.net;

import java.util.function.Supplier;

import com.solbevan.Slide;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: the sender started or stopped sliding. */
public record SlidePacket(boolean sliding) {

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(sliding);
    }

    public static SlidePacket decode(FriendlyByteBuf buf) {
        return new SlidePacket(buf.readBoolean());
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> Slide.setServerSliding(ctx.getSender(), sliding));
        ctx.setPacketHandled(true);
    }
}
