// Stand-in for Minecraft's KeyBinding: counts the presses of its key until they are read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> REGISTERED = new ArrayList<>();
    private final class_3675.class_306 boundKey;
    private int timesPressed;

    /**
     * Name and category are dropped here; Minecraft keeps both.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.boundKey = type.method_1447(code);
    }

    public static void method_1420(class_3675.class_306 key) {
        REGISTERED.stream().filter(binding -> binding.boundKey.equals(key)).forEach(binding -> binding.timesPressed++);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
