/*
 * Runs SlideMod as it loads on a dedicated server. Sliding flags sent through Net still set and
 * clear the server's state. A client tick event leaves a grounded, sprinting, sneaking local
 * player sprinting, where the client side would have started a slide.
 */
package com.solbevan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import com.solbevan.net.Net;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;

/** Loading on a dedicated server, in a JVM of its own (see the pom's surefire settings). */
class DedicatedServerTest {

    @Test
    void serverRegistersChannelButNoClientListeners() {
        // Set before the constructor, which reads the dist once to decide whether to register the
        // client side.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        new SlideMod();
        ServerPlayer player = new ServerPlayer(new Level(), UUID.randomUUID());
        SimpleChannel.serverPlayer = player;
        Net.sendSliding(true);
        assertTrue(Slide.isServerSliding(player));
        Net.sendSliding(false);
        assertFalse(Slide.isServerSliding(player));

        LocalPlayer local = new LocalPlayer(new Level(), UUID.randomUUID());
        Minecraft.m_91087_().f_91074_ = local;
        local.m_6853_(true);
        local.m_6858_(true);
        local.f_108618_.f_108573_ = true;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertTrue(local.m_20142_());
    }
}
