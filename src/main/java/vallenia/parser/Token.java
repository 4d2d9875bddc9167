/*
 * Holds one matched token as a numeric id plus its text. The equals overloads take an int, a
 * String or a Token and compare the id, the text or both; they do not override Object.equals.
 */
package vallenia.parser;

public class Token
{
	private int id;
	private String value;
	
	public Token(int tokenId, String matchedValue)
	{
		id = tokenId;
		value = matchedValue;
	}

	public Token(Token from)
	{
		id = from.id;
		value = new String(from.value);
	}
	
	public int getId()
	{
		return id;
	}
	
	public String toString()
	{
		return new String(value);
	}
	
	public boolean equals(int tokenId)
	{
		return id == tokenId;
	}
	
	public boolean equals(String match)
	{
		return value.equals(match);
	}
	
	public boolean equals(int tokenId, String match)
	{
		return (id == tokenId) && (value.equals(match));
	}
	
	public boolean equals(Token other)
	{
		return (id == other.id) && (value.equals(other.value));
	}
}
