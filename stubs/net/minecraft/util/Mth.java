// Stand-in of Minecraft's Mth (the game isn't served here): the members the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /**
     * Exact Math.sin; the game's reads a 65536-entry table, so results differ slightly.
     */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }
}
