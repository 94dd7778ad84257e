// Stand-in for the host game client's world view: the stand-in world is one flat view.
package net.runelite.api;

public class WorldView {
}
