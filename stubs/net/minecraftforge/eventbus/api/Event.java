// Stand-in of Forge's Event (Forge isn't served here): what the event bus posts.
package net.minecraftforge.eventbus.api;

public class Event {
}
