// Stand-in of Minecraft's SoundType (the game isn't served here): a block's step and hit sounds.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
    private final SoundEvent stepSound;
    private final SoundEvent hitSound;

    public SoundType(SoundEvent stepSound, SoundEvent hitSound) {
        this.stepSound = stepSound;
        this.hitSound = hitSound;
    }

    public SoundEvent m_56776_() {
        return stepSound;
    }

    public SoundEvent m_56778_() {
        return hitSound;
    }
}
