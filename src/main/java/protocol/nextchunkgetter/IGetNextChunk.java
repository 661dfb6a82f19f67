package protocol.nextchunkgetter;

/**
 * Hands out the chunks a command sends, one per call; null when there are no more.
 */
public interface IGetNextChunk
{
	/**
	 * Null ends a walk; whether a later call starts over depends on the implementation.
	 */
	public DataChunk getData();
}
