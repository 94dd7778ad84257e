// Stand-in for the host game client: one line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
    /** Draws into the given graphics, whose clip is the line's box. */
    Dimension render(Graphics2D graphics);
}
