/*
 * Checks MathLanguage.parse on fractions, a leading-point decimal, precedence, unary minus and
 * chained subtraction. Blank text must give NaN, and each malformed entry must throw
 * Tokenizer.SyntaxError.
 */
package vallenia.pocketmachinist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vallenia.parser.Tokenizer;

public class MathLanguageTest
{
    @Test
    public void parsesExpressionsAndRejectsTheRest() throws Exception
    {
        MathLanguage math = new MathLanguage();
        assertEquals(0.25, math.parse("1/4"), 0);
        assertEquals(0.25, math.parse(" .25 "), 0);
        assertEquals(0.4375, math.parse("3/8 + 1/16"), 0);
        assertEquals(3, math.parse("2*(1+0.5)"), 0);
        assertEquals(3, math.parse("-2+5"), 0);
        // 8-4-3 gives 1 only when subtraction groups from the left, as (8-4)-3.
        assertEquals(1, math.parse("8-4-3"), 0);
        assertTrue(Double.isNaN(math.parse("  ")));
        for(String bad : new String[] { "abc", "1/", "(2", "1 2", "2 +* 3" })
        {
            assertThrows(bad, Tokenizer.SyntaxError.class, () -> math.parse(bad));
        }
    }
}
