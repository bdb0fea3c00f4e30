package com.solbevan.net;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's single network channel. Only one packet: a slide toggle. */
public final class Net {
    /**
     * Both sides accept only this exact string; change it when the SlidePacket format changes so
     * mismatched builds refuse to connect.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("solbevan", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    private Net() {
    }

    public static void register() {
        // Discriminator 0 must match on client and server.
        CHANNEL.registerMessage(0, SlidePacket.class, SlidePacket::encode, SlidePacket::decode, SlidePacket::handle);
    }

    /** Client → server: tell the server the local player started/stopped sliding. */
    public static void sendSliding(boolean sliding) {
        CHANNEL.sendToServer(new SlidePacket(sliding));
    }
}
