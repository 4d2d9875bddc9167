package vallenia.parser;

import java.io.InputStream;

/**
 * The constructor leaves tokens null, so a subclass must assign a Tokenizer before execute is
 * called.
 */
public abstract class Language
{
	protected Tokenizer tokens;
	public Language()
	{
		tokens = null;
	}
	
	// reserved for calling a language's entry point
	protected abstract void entry() throws Tokenizer.SyntaxError;

	// used to parse from a string only
	public final void execute(String text) throws Tokenizer.SyntaxError
	{
		// The whole string is tokenized before entry runs, so the first token is already queued.
		tokens.parse(text);
		entry();
	}
	
	// used to parse from a stream
	// you need to close it yourself
	public final void execute(InputStream input) throws Tokenizer.SyntaxError
	{
		tokens.parse(input);
		entry();
	}
}
