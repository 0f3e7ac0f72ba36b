// Stand-in for Minecraft's ClientWorld: its entities by id and its registries.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 {
    private final Map<Integer, class_1297> entities = new HashMap<>();
    private final class_5455 registryManager = new class_5455();

    public void addEntity(class_1297 entity) { entities.put(entity.method_5628(), entity); }

    public class_1297 method_8469(int id) { return entities.get(id); }

    public class_5455 method_30349() { return registryManager; }
}
