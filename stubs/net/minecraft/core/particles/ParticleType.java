// Stand-in of Minecraft's ParticleType (the game isn't served here).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
