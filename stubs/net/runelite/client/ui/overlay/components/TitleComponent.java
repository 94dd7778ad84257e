// Stand-in for the host game client: a panel's title line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    private final Color color;

    private TitleComponent(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    /** Draws the text centred; a null text is skipped. */
    @Override
    public Dimension render(Graphics2D graphics) {
        int width = graphics.getClipBounds().width;
        if (text != null) {
            graphics.setColor(color);
            int x = (width - graphics.getFontMetrics().stringWidth(text)) / 2;
            // Drawn plain, without the shadow that RuneLite's title text gets.
            graphics.drawString(text, x, graphics.getFontMetrics().getAscent());
        }
        return new Dimension(width, graphics.getFontMetrics().getHeight());
    }

    public static class Builder {
        private String text;
        private Color color = Color.WHITE;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder color(Color color) {
            this.color = color;
            return this;
        }

        public TitleComponent build() {
            return new TitleComponent(text, color);
        }
    }
}
