// Stand-in of Minecraft's SimpleParticleType (the game isn't served here): a type that is its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
