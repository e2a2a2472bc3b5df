// Stand-in for Minecraft 1.21 (MatrixStack), written for this mod: a stack of position and normal
// matrices (org.joml), as the renderers push, move, turn and scale them.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
	public static final class class_4665 {
		final Matrix4f position;
		final Matrix3f normal;

		class_4665(Matrix4f position, Matrix3f normal) {
			this.position = position;
			this.normal = normal;
		}

		public Matrix4f method_23761() { return position; }
		public Matrix3f method_23762() { return normal; }
	}

	private final Deque<class_4665> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
	}

	public class_4665 method_23760() { return stack.peek(); }

	public void method_22903() {
		class_4665 top = stack.peek();
		stack.push(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
	}

	public void method_22909() {
		if (stack.size() == 1) throw new IllegalStateException("pop with nothing pushed");
		stack.pop();
	}

	public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
	public void method_46416(float x, float y, float z) { stack.peek().position.translate(x, y, z); }

	public void method_22905(float x, float y, float z) {
		class_4665 top = stack.peek();
		top.position.scale(x, y, z);
		if (x != y || y != z) top.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
		else if (x < 0) top.normal.scale(-1.0F);
	}

	public void method_22907(Quaternionf rotation) {
		class_4665 top = stack.peek();
		top.position.rotate(rotation);
		top.normal.rotate(rotation);
	}
}
