// Stand-in for Minecraft 1.21 (SoundManager), written for this mod: plays a sound until it is
// stopped (the stand-in has no sound lengths), tells the listeners of each sound it starts and
// keeps every sound it was asked to play.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class class_1144 {
	private final List<class_1145> listeners = new ArrayList<>();
	private final Set<class_1113> playing = Collections.newSetFromMap(new IdentityHashMap<>());
	public final List<class_1113> played = new ArrayList<>();

	public void method_4873(class_1113 sound) {
		played.add(sound);
		playing.add(sound);
		for (class_1145 listener : List.copyOf(listeners)) listener.onSoundPlayed(sound, new class_1146(sound.method_4775()), 16.0F);
	}

	public void method_4870(class_1113 sound) { playing.remove(sound); }
	public boolean method_4877(class_1113 sound) { return playing.contains(sound); }
	public void method_4878(class_1145 listener) { listeners.add(listener); }
}
