// Stand-in of Minecraft's LocalPlayer (the game isn't served here): the player this client moves.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final Input f_108618_ = new Input();

    public LocalPlayer(Level level, UUID uuid) {
        super(level, uuid);
    }

    public boolean m_6144_() {
        return f_108618_.f_108573_;
    }
}
