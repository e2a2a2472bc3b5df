// Stand-in for Minecraft 1.21 (LimbAnimator), written for this mod: limb swing from distance walked.
package net.minecraft;

public class class_8080 {
	private float speed;
	private float pos;

	public void method_48568(float movement, float multiplier) {
		// Caps movement x 4 at 1 here; in the game the living entity does that before calling.
		speed += (Math.min(movement * 4.0F, 1.0F) - speed) * multiplier;
		pos += speed;
	}

	public float method_48566() { return speed; }
	public float method_48569() { return pos; }
	public boolean method_48571() { return speed > 1.0E-5F; }
}
