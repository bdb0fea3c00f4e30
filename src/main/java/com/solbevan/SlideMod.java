package com.solbevan;

import com.solbevan.client.SlideClient;
import com.solbevan.net.Net;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** The mod's entry point, constructed by Forge. */
@Mod("solbevan")
public final class SlideMod {

    public SlideMod() {
        Net.register();
        // On a dedicated server no client listener is added; DedicatedServerTest expects a client
        // tick there to leave sprinting on.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SlideClient.register();
        }
        MinecraftForge.EVENT_BUS.addListener(SlideMod::onPlayerTick);
    }

    /** The game puts the pose back every player tick: keep sliding players in the swimming pose. */
    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // END comes after the tick's own pose update, so SWIMMING set here holds until the next
        // tick.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player
                && Slide.isServerSliding(player)) {
            player.m_20124_(Pose.SWIMMING);
            player.m_6210_();
        }
    }
}
