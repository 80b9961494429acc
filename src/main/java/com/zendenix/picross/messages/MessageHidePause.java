package com.zendenix.picross.messages;

/**
 * Message which tells the ihm to hide the popup to get back in game
 */
public class MessageHidePause
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageHidePause()
    {
        super();
    }
}
