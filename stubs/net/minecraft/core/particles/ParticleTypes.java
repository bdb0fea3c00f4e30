// Stand-in of Minecraft's ParticleTypes (the game isn't served here): the two the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>();
    public static final SimpleParticleType f_123796_ = new SimpleParticleType();

    private ParticleTypes() {
    }
}
