// Stand-in of Minecraft's InteractionHand (the game isn't served here).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
