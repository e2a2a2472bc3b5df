// Stand-in for Minecraft 1.21 (BuiltBuffer), written for this mod: the vertices a buffer was given.
package net.minecraft;

import java.util.List;

public record class_9801(List<class_287.Vertex> vertices, class_293.class_5596 mode, class_293 format) {
}
