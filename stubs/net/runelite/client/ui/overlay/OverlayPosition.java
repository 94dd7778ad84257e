// Stand-in for the host game client: where an overlay stands.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    BOTTOM_LEFT
}
