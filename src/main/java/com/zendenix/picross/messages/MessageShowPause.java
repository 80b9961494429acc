package com.zendenix.picross.messages;

/**
 * Message which tells the ihm to show a popup to get out of game / restart the level
 */
public class MessageShowPause
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageShowPause()
    {
        super();
    }
    
}
