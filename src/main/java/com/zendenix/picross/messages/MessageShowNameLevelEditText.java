package com.zendenix.picross.messages;

/**
 * Message which tells to display the edit text for naming a level
 */

public class MessageShowNameLevelEditText
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageShowNameLevelEditText()
    {
        super();
    }
}
