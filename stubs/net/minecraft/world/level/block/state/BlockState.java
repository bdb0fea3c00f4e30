// Stand-in of Minecraft's BlockState (the game isn't served here): air or not, and its sounds.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public class BlockState {
    private final boolean air;
    private final SoundType soundType;

    public BlockState(boolean air, SoundType soundType) {
        this.air = air;
        this.soundType = soundType;
    }

    public boolean m_60795_() {
        return air;
    }

    public SoundType m_60827_() {
        return soundType;
    }
}
