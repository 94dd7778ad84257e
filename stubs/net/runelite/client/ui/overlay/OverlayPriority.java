// Stand-in for the host game client: the drawing priority of an overlay.
package net.runelite.client.ui.overlay;

public enum OverlayPriority {
    MED
}
