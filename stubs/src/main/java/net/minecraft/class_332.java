// Stand-in for Minecraft's DrawContext: fills and text drawn into a picture.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    public final BufferedImage image;
    private final Graphics2D graphics;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(color(color));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * No shadow is drawn here, though Minecraft's call draws one.
     */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        graphics.setFont(textRenderer.font);
        graphics.setColor(color(color));
        graphics.drawString(text.getString(), x, y + graphics.getFontMetrics().getAscent() - 1);
        return x + graphics.getFontMetrics().stringWidth(text.getString()) + 1;
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - graphics.getFontMetrics(textRenderer.font).stringWidth(text.getString()) / 2, y, color);
    }

    private static Color color(int argb) {
        return new Color((argb & 0xFC000000) == 0 ? argb | 0xFF000000 : argb, true);
    }
}
