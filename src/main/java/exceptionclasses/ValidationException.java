package exceptionclasses;

/**
 * Thrown when a packet or a device reply fails a check; the command retries on it.
 */
public class ValidationException extends Exception
{
	public String whatException;

	public ValidationException(String whatException)
	{
		super(whatException);
		// Also kept in a public field, equal to getMessage().
		this.whatException = whatException;
	}
}
