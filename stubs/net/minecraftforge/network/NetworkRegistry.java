// Stand-in of Forge's NetworkRegistry (Forge isn't served here): makes the channel a mod sends on.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptsVersion, Predicate<String> serverAcceptsVersion) {
        // Ignores every argument; Forge registers the name and checks versions.
        return new SimpleChannel();
    }
}
