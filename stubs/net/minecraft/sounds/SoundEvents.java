// Stand-in of Minecraft's SoundEvents (the game isn't served here): the one sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * The location repeats the field name, not the game's sound name.
     */
    public static final SoundEvent f_12317_ = new SoundEvent(new ResourceLocation("minecraft", "f_12317_"));

    private SoundEvents() {
    }
}
