// Stand-in of Minecraft's Pose (the game isn't served here).
package net.minecraft.world.entity;

public enum Pose {
    STANDING, SWIMMING
}
