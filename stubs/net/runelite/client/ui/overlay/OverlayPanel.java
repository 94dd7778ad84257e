// Stand-in for the host game client: an overlay that draws one panel of lines.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay {
    protected final PanelComponent panelComponent = new PanelComponent();
    private boolean clearChildren = true;

    public PanelComponent getPanelComponent() {
        return panelComponent;
    }

    public void setClearChildren(boolean clearChildren) {
        this.clearChildren = clearChildren;
    }

    /** Draws the panel, then clears its lines unless told to keep them. */
    @Override
    public Dimension render(Graphics2D graphics) {
        Dimension size = panelComponent.render(graphics);
        if (clearChildren) {
            panelComponent.getChildren().clear();
        }
        return size;
    }
}
