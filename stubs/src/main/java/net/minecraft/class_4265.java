// Stand-in for Minecraft's ElementListWidget and EntryListWidget: rows from the list's top, drawn in
// view, and clicks passed to the row under the mouse.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Minecraft's list widget, method_25307 stores the scroll amount without clamping it to the
 * list's range, rows have no header offset, and a click ignores which button was pressed and
 * cannot grab a scrollbar.
 */
public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_339 {
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private E focused;

    public class_4265(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        this.itemHeight = itemHeight;
    }

    public List<E> method_25396() { return children; }

    public int method_25322() { return 220; }

    public void method_25307(double amount) { scrollAmount = amount; }

    public E method_25336() { return focused; }

    private int rowLeft() { return method_46426() + field_22758 / 2 - method_25322() / 2; }

    private int rowTop(int index) { return method_46427() + 4 - (int) scrollAmount + index * itemHeight; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight < method_46427() || top > method_46427() + field_22759) continue;
            boolean hovered = mouseX >= rowLeft() && mouseX < rowLeft() + method_25322() && mouseY >= top && mouseY < top + itemHeight;
            children.get(i).method_25343(context, i, top, rowLeft(), method_25322(), itemHeight - 4, mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (mouseX < rowLeft() || mouseX >= rowLeft() + method_25322() || !isMouseOver(mouseX, mouseY)) return false;
        int index = (int) Math.floor((mouseY - rowTop(0)) / itemHeight);
        if (index < 0 || index >= children.size() || !children.get(index).method_25402(mouseX, mouseY, button)) return false;
        focused = children.get(index);
        return true;
    }

    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_6379> method_37025();

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            return method_25396().stream().anyMatch(child -> child.method_25402(mouseX, mouseY, button));
        }
    }
}
