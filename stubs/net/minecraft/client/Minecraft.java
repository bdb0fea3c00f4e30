// Stand-in of Minecraft's client (the game isn't served here): the player, pause state and options.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public boolean paused;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public boolean m_91104_() {
        return paused;
    }
}
