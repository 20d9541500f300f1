package j.f.a.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The tag scanner (no caller in the app yet): attributes as read from the tag text. */
public class TagParserTest {
    @Test
    public void anUnquotedLastValueKeepsItsLastCharacter() {
        TagParser parser = new TagParser();
        parser.parse("<list><item id=7 name=ab/><item name=c></item></list>");
        assertTrue(parser.moveToChild());
        assertEquals("7", parser.getAttr("id"));
        assertEquals("ab", parser.getAttr("name"));
        assertTrue(parser.moveToNext());
        assertEquals("c", parser.getAttr("name"));
    }
}
