// Stand-in for Minecraft's MatrixStack: a stack of entries, each holding a JOML matrix.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Entries lack the normal matrix that Minecraft's entries keep beside the position matrix.
 */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f())); }

    public void method_22903() { stack.push(new class_4665(new Matrix4f(stack.peek().method_23761()))); }

    public void method_22909() { stack.pop(); }

    public void method_22905(float x, float y, float z) { stack.peek().method_23761().scale(x, y, z); }

    public void method_22907(Quaternionf rotation) { stack.peek().method_23761().rotate(rotation); }

    public class_4665 method_23760() { return stack.peek(); }

    public record class_4665(Matrix4f method_23761) {}
}
