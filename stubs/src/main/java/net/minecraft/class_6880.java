// Stand-in for Minecraft's RegistryEntry, reduced to its registry key (none for a direct entry).
package net.minecraft;

import java.util.Optional;

public record class_6880<T>(class_5321<T> key) {
    public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
}
