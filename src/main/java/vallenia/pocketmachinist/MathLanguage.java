package vallenia.pocketmachinist;

import vallenia.parser.Language;
import vallenia.parser.Tokenizer;

/**
 * Reads an entry as arithmetic: numbers such as 2, 0.25 or .25, + - * / with the usual
 * precedence, unary minus, parentheses and spaces. Blank text is no value and gives NaN.
 */
public class MathLanguage extends Language
{
    private static final int T_NUMBER = 1;
    private static final int T_OPERATOR = 2;

    private static class MathTokenizer extends Tokenizer
    {
        public MathTokenizer()
        {
            // Spaces around a token are part of its match and trimmed from its value.
            addTokenPattern(T_NUMBER, "\\s*(\\d+\\.?\\d*|\\.\\d+)\\s*");
            addTokenPattern(T_OPERATOR, "\\s*[-+*/()]\\s*");
        }
    }

    public MathLanguage()
    {
        tokens = new MathTokenizer();
    }

    public double parse(String text) throws Tokenizer.SyntaxError
    {
        if(text.trim().isEmpty())
        {
            return Double.NaN;
        }
        execute(text);
        return result;
    }

    protected void entry() throws Tokenizer.SyntaxError
    {
        result = sum();
        // Anything left after the expression makes the whole entry unreadable.
        tokens.permit(Tokenizer.T_EOF);
    }

    private double sum() throws Tokenizer.SyntaxError
    {
        double value = product();
        while(tokens.expect(T_OPERATOR, "+") || tokens.expect(T_OPERATOR, "-"))
        {
            value = tokens.getToken().equals("+") ? value + product() : value - product();
        }
        return value;
    }

    private double product() throws Tokenizer.SyntaxError
    {
        double value = factor();
        while(tokens.expect(T_OPERATOR, "*") || tokens.expect(T_OPERATOR, "/"))
        {
            value = tokens.getToken().equals("*") ? value * factor() : value / factor();
        }
        return value;
    }

    private double factor() throws Tokenizer.SyntaxError
    {
        if(tokens.expect(T_OPERATOR, "-"))
        {
            tokens.next();
            return -factor();
        }
        if(tokens.expect(T_OPERATOR, "("))
        {
            tokens.next();
            double value = sum();
            tokens.permit(T_OPERATOR, ")");
            return value;
        }
        return Double.parseDouble(tokens.permit(T_NUMBER).toString());
    }

    private double result;
}
