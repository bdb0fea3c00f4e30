// Stand-in of Forge's Dist (Forge isn't served here): which side the game runs as.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
