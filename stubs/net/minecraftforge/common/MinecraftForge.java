// Stand-in of Forge's MinecraftForge (Forge isn't served here): the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = new IEventBus();

    private MinecraftForge() {
    }
}
