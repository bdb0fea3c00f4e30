// Stand-in of Forge's FMLEnvironment (Forge isn't served here): the side, set by the host.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Defaults to CLIENT and is settable; in Forge it is final, set at launch.
     */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
