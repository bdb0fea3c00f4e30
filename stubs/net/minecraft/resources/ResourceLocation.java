// Stand-in of Minecraft's ResourceLocation (the game isn't served here).
package net.minecraft.resources;

/**
 * No check on the strings; the game's constructor throws on characters it doesn't allow.
 */
public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
