/*
 * Turns the packets recorded on a player's field_13987 into strings that tests can match with
 * contains and equals. Titles are prefixed with the tick they were sent on, and action-bar lines
 * are marked apart from chat. Every list keeps send order and covers everything sent to the player
 * so far.
 */
package com.example;

import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_7439;

/** What a player has been sent, as plain lines: titles, subtitles, chat and action-bar messages. */
final class Sent {
    private Sent() {}

    static List<String> titles(class_3222 p) {
        // The tick prefix lets tests pin a title to an exact tick, such as start + 65.
        return p.field_13987.sent().stream().filter(s -> s.packet() instanceof class_5904)
                .map(s -> s.tick() + " " + ((class_5904) s.packet()).text()).toList();
    }

    static List<String> subtitles(class_3222 p) {
        return p.field_13987.sent().stream().filter(s -> s.packet() instanceof class_5903)
                .map(s -> ((class_5903) s.packet()).text().toString()).toList();
    }

    /** Chat lines and action-bar lines, the latter prefixed with "bar: ". */
    static List<String> messages(class_3222 p) {
        return p.field_13987.sent().stream().map(class_3244.Sent::packet).filter(s -> s instanceof class_7439)
                .map(s -> (((class_7439) s).overlay() ? "bar: " : "") + ((class_7439) s).content()).toList();
    }

    /**
     * This is a substring match over every message so far, so a line sent long before still counts
     * and part need not be a whole line.
     */
    static boolean told(class_3222 p, String part) {
        return messages(p).stream().anyMatch(m -> m.contains(part));
    }
}
