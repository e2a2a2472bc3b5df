// Stand-in for Minecraft 1.21 (ModelPartData), written for this mod: a part's cuboids, transform and
// named children, baked into a ModelPart for a texture size.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
	private final List<class_5606.Cuboid> cuboids;
	private final class_5603 transform;
	private final Map<String, class_5610> children = new LinkedHashMap<>();

	class_5610(List<class_5606.Cuboid> cuboids, class_5603 transform) {
		this.cuboids = cuboids;
		this.transform = transform;
	}

	public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
		class_5610 child = new class_5610(List.copyOf(builder.cuboids), transform);
		children.put(name, child);
		return child;
	}

	/**
	 * Bakes cuboids from texture offset, position and size only, and sets the pose fields
	 * directly; Minecraft's ModelPartData also applies each cuboid's dilation and mirroring and
	 * records the default transform.
	 */
	public class_630 method_32112(int textureWidth, int textureHeight) {
		List<class_630.class_628> baked = new ArrayList<>();
		for (class_5606.Cuboid c : cuboids) {
			baked.add(new class_630.class_628(c.u(), c.v(), c.x(), c.y(), c.z(), c.sx(), c.sy(), c.sz(), textureWidth, textureHeight));
		}
		Map<String, class_630> parts = new LinkedHashMap<>();
		children.forEach((name, data) -> parts.put(name, data.method_32112(textureWidth, textureHeight)));
		class_630 part = new class_630(baked, parts);
		part.field_3657 = transform.pivotX();
		part.field_3656 = transform.pivotY();
		part.field_3655 = transform.pivotZ();
		part.field_3654 = transform.pitch();
		part.field_3675 = transform.yaw();
		part.field_3674 = transform.roll();
		return part;
	}
}
