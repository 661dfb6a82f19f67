package exceptionclasses;

/**
 * Thrown when a command has used up its retries; it stops the command chain.
 */
public class TransactionFailureException extends Exception
{
	public TransactionFailureException(String message)
	{
		// Only a message is kept; no cause exception is chained.
		super(message);
	}
}
