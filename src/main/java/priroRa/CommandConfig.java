/*
 * Fills the ACommandBase contract without being a usable command, so validating, running or
 * choosing a packet processor fails at once.
 */
package priroRa;

import com.microchip.mcu8.commandcore.ACommandBase;

import exceptionclasses.TransactionFailureException;

/**
 * This is not an actual command; every member throws
 * UnsupportedOperationException.
 */
public class CommandConfig extends ACommandBase {

	@Override
	public int validateLevel2() {

		throw new UnsupportedOperationException("This is not a command");

	}


	@Override
	public int process() throws TransactionFailureException {

		// The exception is unchecked, so a caller that catches only TransactionFailureException
		// will not stop it.
		throw new UnsupportedOperationException("This is not a command");
	}

	@Override
	protected void setPacketProcessorToUse() {
		
		throw new UnsupportedOperationException("This is not a command");
		
	}

}
