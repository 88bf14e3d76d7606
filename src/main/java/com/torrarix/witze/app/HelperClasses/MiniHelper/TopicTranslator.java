package com.torrarix.witze.app.HelperClasses.MiniHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Topic name -> number stored in a post's tpc: the position (from 1) in TopicActivity's topic
 * list; 0 for a topic not in it.
 */
public class TopicTranslator {
    /**
     * A topic's position plus one is the stored tpc value, so new topics go only at the end.
     */
    private static final List<String> TOPICS = Arrays.asList("Memes", "Arbeit", "Religion", "Familie",
            "Universität", "Haushalt", "Reisen", "Konversation", "Fitness", "Hobby", "Wortspiel", "Ironie",
            "Flachwitz", "Fußball", "Basketball", "Motorsport", "Haustiere", "Wilde Tiere", "Tierbabys",
            "Satire", "Wahlen", "Politiker", "Aktuelle Ereignisse", "Makaber", "Sarkasmus", "Anmachsprüche",
            "Zweideutig", "Fails", "Serien", "Videospiele", "Filme", "Promis", "Pranks", "Musik", "Internet",
            "Sonstiges");

    public static Integer translateTopicToInteger(String topic) {
        // Exact, case-sensitive match: "Memes" gives 1, "Sonstiges" 36. An unknown topic or null
        // gives 0.
        return TOPICS.indexOf(topic) + 1;
    }
}
