// Stand-in of Minecraft's KeyMapping (the game isn't served here): whether the key is held.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    public boolean m_90857_() {
        return down;
    }

    public void m_7249_(boolean down) {
        this.down = down;
    }
}
