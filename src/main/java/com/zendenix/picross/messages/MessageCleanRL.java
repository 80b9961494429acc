package com.zendenix.picross.messages;

/**
 * Message which tells to clean the ihm's layout
 */

public class MessageCleanRL
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageCleanRL()
    {
        super();
    }
    
}
