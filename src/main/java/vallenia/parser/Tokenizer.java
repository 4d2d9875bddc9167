/*
 * Splits input into a queue of tokens using regular expressions that subclasses register in
 * priority order. Text input is cut up at once. Stream input is read one line at a time, and each
 * line is tokenized only when the queue runs dry. A T_EOF token is queued once the input is used
 * up. expect only peeks at the head of the queue, while getToken, permit and next remove it. parse
 * must run before the other public methods, and it discards tokens left from earlier input.
 */
package vallenia.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Tokenizer
{
	public static class SyntaxError extends Exception
	{
		private String message;
		private Token badToken;
		public SyntaxError(Token problem)
		{
			badToken = problem;
		}
		public SyntaxError(String message)
		{
			this.message = message;
		}
	}
	
	// patterns are tried in the order they were added, matching at the start of the remaining code.
	// the whole match is cut off the code and becomes the (trimmed) token value.
	protected final void addTokenPattern(int tokenId, String pattern)
	{
		Patterns.add(new TokenPattern(tokenId, pattern));
	}
	
	protected final void clearTokenPatterns()
	{
		Patterns.clear();
	}
	
	public static final int T_EOF = 0;
	
	// code and inputStream cannot both be loaded
	private String code;
	private InputStream stream;
	private List<Token> Tokens;
	private long currentLine;
	
	private List<TokenPattern> Patterns;
	
	public Tokenizer()
	{
		Tokens = new ArrayList<Token>();
		Patterns = new ArrayList<TokenPattern>();
		currentLine = 0;
	}
	
	/**
	 * The whole string is tokenized here, so an unmatched character throws SyntaxError from parse
	 * itself; the end token is queued later, when the queue is next found empty.
	 */
	public void parse(String text) throws SyntaxError
	{
		Tokens.clear();
		code = text;
		stream = null;
		currentLine = 0;
		
		parseTokens();
	}
	
	/**
	 * Only the first non-empty line is read here; later lines are read on demand.
	 */
	public void parse(InputStream input) throws SyntaxError
	{
		Tokens.clear();
		code = "";
		stream = input;
		currentLine = 0;
		
		parseTokens();
	}
	
	public Token getToken() throws SyntaxError
	{
		if(Tokens.isEmpty())
		{
			parseTokens();
		}
		if(Tokens.isEmpty())
		{
			throw new SyntaxError("Incomplete syntax");
		}
		Token next = Tokens.get(0);
		Tokens.remove(0);
		return next;
	}
	
	public boolean isMore() throws SyntaxError
	{
		// With all input read, no further end token is queued, so the answer turns false.
		if(Tokens.isEmpty() && (stream != null || !code.isEmpty()))
		{
			parseTokens();
		}
		return !Tokens.isEmpty() || !code.isEmpty();
	}
	
	public boolean expect(int tokenId) throws SyntaxError
	{
		if(Tokens.isEmpty())
		{
			parseTokens();
		}
		if(!Tokens.isEmpty())
		{
			// Peeks without consuming, so after a false result the token is still there for the
			// next call.
			return Tokens.get(0).equals(tokenId);
		}
		return false;
	}
	
	public boolean expect(int tokenId, String text) throws SyntaxError
	{
		if(Tokens.isEmpty())
		{
			parseTokens();
		}
		return !Tokens.isEmpty() && Tokens.get(0).equals(tokenId, text);
	}
	
	public Token permit(int tokenId) throws SyntaxError
	{
		if(Tokens.isEmpty())
		{
			parseTokens();
		}
		if(Tokens.isEmpty())
		{
			throw new SyntaxError("Incomplete syntax");
		}
		Token next = Tokens.get(0);
		// On a mismatch the token stays queued and is carried in the SyntaxError.
		if(next.equals(tokenId))
		{
			Tokens.remove(0);
			return next;
		}
		else
		{
			throw new SyntaxError(next);
		}
	}
	
	public Token permit(int tokenId, String text) throws SyntaxError
	{
		if(Tokens.isEmpty())
		{
			parseTokens();
		}
		if(Tokens.isEmpty())
		{
			throw new SyntaxError("Incomplete syntax");
		}
		Token next = Tokens.get(0);
		if(next.equals(tokenId, text))
		{
			Tokens.remove(0);
			return next;
		}
		else
		{
			throw new SyntaxError(next);
		}
	}
	
	public void next() throws SyntaxError
	{
		if(Tokens.isEmpty())
		{
			parseTokens();
		}
		if(!Tokens.isEmpty())
		{
			Tokens.remove(0);
		}
	}
	
	/**
	 * The first pattern in registration order that matches at the start wins, not the longest
	 * match. For example, a pattern for "<" added before one for "<=" splits "<=" into two tokens.
	 */
	private void parseNextToken() throws SyntaxError
	{
		if(!code.isEmpty())
		{
			Matcher searchTokens;
			for(TokenPattern search : Patterns)
			{
				searchTokens = search.tokenPattern.matcher(code);
				if(searchTokens.lookingAt())
				{
					// Only the stored value is trimmed. Whitespace a pattern matches is still cut
					// from code, so a pattern can absorb leading spaces.
					Tokens.add(new Token(search.tokenId, code.substring(0, searchTokens.end()).trim()));
					code = code.substring(searchTokens.end());
					return;
				}
			}
			// No pattern matched, and the remaining text is left in code.
			throw new SyntaxError("Syntax error");
		}
		else
		{
			Tokens.add(new Token(T_EOF, ""));
		}
	}
	
	private void parseTokens() throws SyntaxError
	{
		// read lines from the stream once the current code is used up, passing over empty ones
		while(code.isEmpty())
		{
			// Text input and an exhausted stream both end here, queuing the end token.
			if(stream == null)
			{
				Tokens.add(new Token(T_EOF, ""));
				return;
			}
			else
			{
				String input = "";
				int ch;
				try
				{
					// Bytes are read one at a time and cast to char until a newline. The newline
					// is dropped, but a carriage return before it is kept.
					while((ch = stream.read()) != '\n')
					{
						if(ch == -1)
						{
							// end of stream
							stream = null;
							break;
						}
						input += ((char)ch);
					}
					code = input;
				}
				catch(IOException e)
				{
					// A read failure keeps the partial line and treats the stream as ended.
					code = input;
					stream = null;
				}
				
				// Counts every line read, empty ones included; parse resets it.
				++ currentLine;
			}
		}

		if(!code.isEmpty())
		{
			// Tokenizes the whole line before returning. Each matching pattern must consume at
			// least one character for this loop to advance.
			while(!code.isEmpty())
			{
				parseNextToken();
			}
		}
	}
	
	private static class TokenPattern
	{
		public int tokenId;
		public Pattern tokenPattern;
		public TokenPattern(int tokenId, String pattern)
		{
			this.tokenId = tokenId;
			tokenPattern = Pattern.compile(pattern);
		}
	}
}
