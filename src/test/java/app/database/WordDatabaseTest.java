package app.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    @Test
    public void suggestsByFrequencyAndLearnsWords() {
        WordDatabase db = new WordDatabase(RuntimeEnvironment.getApplication());
        for (String prefix : new String[]{"th", "ក"}) {
            List<String> words = db.getSuggestions(prefix, "other");
            assertEquals(5, words.size());
            for (int i = 0; i < words.size(); i++) {
                assertTrue(words.get(i), words.get(i).startsWith(prefix));
                if (i > 0) assertTrue(words + "", db.getFrequency(words.get(i - 1), "other") >= db.getFrequency(words.get(i), "other"));
            }
        }
        assertEquals(0, (int) db.getFrequency("thxq", "english"));
        db.insertWord("thxq", "english");
        assertEquals(1, (int) db.getFrequency("thxq", "english"));
        db.updateFrequency("thxq", db.getFrequency("thxq", "english"), "english");
        assertEquals(2, (int) db.getFrequency("thxq", "english"));
        assertEquals("thxq", db.getSuggestions("thx", "english").get(0));
    }
}
