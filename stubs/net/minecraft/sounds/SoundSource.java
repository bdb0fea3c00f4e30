// Stand-in of Minecraft's SoundSource (the game isn't served here).
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
