// Stand-in of Minecraft's Abilities (the game isn't served here): the flying flag.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
}
