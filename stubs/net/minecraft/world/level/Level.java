// Stand-in of Minecraft's Level (the game isn't served here): flat stone ground, and a record of the
// sounds and particles played, where the game would render them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final BlockState ground = new BlockState(false, new SoundType(
            new SoundEvent(new ResourceLocation("minecraft", "block.stone.step")),
            new SoundEvent(new ResourceLocation("minecraft", "block.stone.hit"))));
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();

    /**
     * Only records the sound; position, volume, pitch and delay are ignored.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch, boolean distanceDelay) {
        sounds.add(sound);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy,
            double dz) {
        particles.add(particle);
    }
}
