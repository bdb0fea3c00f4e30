// Stand-in of Minecraft's Options (the game isn't served here): jump and sneak keys, FOV effect scale.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping();
    public final KeyMapping f_92090_ = new KeyMapping();
    private final OptionInstance<Double> fovEffectScale = new OptionInstance<>(1.0);

    public OptionInstance<Double> m_231925_() {
        return fovEffectScale;
    }
}
