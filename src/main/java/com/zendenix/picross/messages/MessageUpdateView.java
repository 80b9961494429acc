package com.zendenix.picross.messages;

/**
 * Message which tells to refresh the view
 */

public class MessageUpdateView
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageUpdateView()
    {
        super();
    }
    
}
