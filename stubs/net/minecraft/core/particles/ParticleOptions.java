// Stand-in of Minecraft's ParticleOptions (the game isn't served here): what a particle is spawned with.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
