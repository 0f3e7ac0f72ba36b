// Stand-in for Minecraft's ButtonWidget: a click runs its press action.
package net.minecraft;

/**
 * Unlike Minecraft, whose button builder sets its dimensions in place, method_46434 returns a new
 * builder.
 */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress, 0, 0, 150, 20); }

    @Override
    public void method_25348(double mouseX, double mouseY) { onPress.onPress(this); }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public record class_7840(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        public class_7840 method_46434(int x, int y, int width, int height) { return new class_7840(message, onPress, x, y, width, height); }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); }
    }
}
