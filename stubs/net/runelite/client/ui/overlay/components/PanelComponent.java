// Stand-in for the host game client: a box of lines drawn one below the other.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent implements LayoutableRenderableEntity {
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Rectangle border = new Rectangle();
    /**
     * Zero width unless set, so nothing is drawn; RuneLite's panel defaults to its standard width.
     */
    private Dimension preferredSize = new Dimension();

    public List<LayoutableRenderableEntity> getChildren() {
        return children;
    }

    public void setBorder(Rectangle border) {
        this.border = border;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        int lineHeight = graphics.getFontMetrics().getHeight();
        int width = preferredSize.width;
        int height = Math.max(preferredSize.height, border.y + border.height + children.size() * lineHeight);
        graphics.setColor(new Color(40, 40, 40, 200));
        graphics.fillRect(0, 0, width, height);
        int y = border.y;
        for (LayoutableRenderableEntity child : children) {
            Graphics2D line = (Graphics2D) graphics.create(border.x, y, width - border.x - border.width, lineHeight);
            child.render(line);
            line.dispose();
            y += lineHeight;
        }
        return new Dimension(width, height);
    }
}
