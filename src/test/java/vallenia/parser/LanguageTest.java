/*
 * Checks the Language base class through a small subclass. execute on an InputStream hands the
 * text to entry(), which reads tokens until T_EOF. A second test checks that the tokenizer's
 * isMore turns false once parse's input is used up.
 */
package vallenia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LanguageTest
{
    /** A caller's language: words separated by spaces, read up to the end token. */
    private static class Words extends Language
    {
        /**
         * Holds the text of each word in the order entry() read it.
         */
        List<String> read = new ArrayList<String>();

        Words()
        {
            tokens = new Tokenizer() {
                {
                    // Token type 1 is one word with any whitespace around it. The assertions show
                    // that toString gives the word without that whitespace.
                    addTokenPattern(1, "\\s*\\w+\\s*");
                }
            };
        }

        protected void entry() throws Tokenizer.SyntaxError
        {
            // The loop ends only once T_EOF is seen, and each permit call moves past the word it
            // returns.
            while(!tokens.expect(Tokenizer.T_EOF))
            {
                read.add(tokens.permit(1).toString());
            }
        }
    }

    @Test
    public void readsAStreamLineByLineToItsEnd() throws Exception
    {
        Words words = new Words();
        words.execute(new ByteArrayInputStream("drill tap\nream".getBytes()));
        assertEquals(List.of("drill", "tap", "ream"), words.read);
        // Blank lines and a closing newline hold no tokens.
        words = new Words();
        words.execute(new ByteArrayInputStream("drill\n\ntap\n".getBytes()));
        assertEquals(List.of("drill", "tap"), words.read);
    }

    @Test
    public void isMoreEndsOnceTheInputIsRead() throws Exception
    {
        Tokenizer tokens = new Words().tokens;
        tokens.parse("drill tap");
        // The bound of five steps makes a tokenizer whose isMore never turns false fail the
        // assertion instead of looping forever.
        for(int i = 0; tokens.isMore() && i < 5; ++i)
        {
            tokens.next();
        }
        assertFalse(tokens.isMore());
    }
}
