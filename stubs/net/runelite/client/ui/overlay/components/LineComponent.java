// Stand-in for the host game client: a panel line with a left and a right text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    private LineComponent(String left, String right) {
        this.left = left;
        this.right = right;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    /** Draws the left text at the left edge and the right text at the right edge; a null text is skipped. */
    @Override
    public Dimension render(Graphics2D graphics) {
        int width = graphics.getClipBounds().width;
        int baseline = graphics.getFontMetrics().getAscent();
        graphics.setColor(Color.WHITE);
        if (left != null) {
            graphics.drawString(left, 0, baseline);
        }
        if (right != null) {
            graphics.drawString(right, width - graphics.getFontMetrics().stringWidth(right), baseline);
        }
        return new Dimension(width, graphics.getFontMetrics().getHeight());
    }

    public static class Builder {
        private String left;
        private String right;

        public Builder left(String left) {
            this.left = left;
            return this;
        }

        public Builder right(String right) {
            this.right = right;
            return this;
        }

        public LineComponent build() {
            return new LineComponent(left, right);
        }
    }
}
