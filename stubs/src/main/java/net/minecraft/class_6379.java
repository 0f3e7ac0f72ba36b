// Stand-in for Minecraft's Selectable, a widget that narration can reach.
package net.minecraft;

public interface class_6379 {
}
