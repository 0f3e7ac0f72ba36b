// Stand-in for Minecraft's TextFieldWidget: its text, reported to the changed listener when set.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> changedListener = text -> {};

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

    public String method_1882() { return text; }

    public void method_1852(String text) {
        this.text = text;
        changedListener.accept(text);
    }
}
