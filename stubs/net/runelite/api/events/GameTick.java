// Stand-in for the host game client: the event posted once a game tick.
package net.runelite.api.events;

public class GameTick {
}
